/*
 * Listens to ThinDownloadManager events and mirrors them in a bottom sheet's ProgressBar and
 * percentage text. On completion or failure it cancels every request on the manager, drops its
 * reference, dismisses the sheet and passes the outcome to delegate. delegate must be assigned
 * before a terminal event arrives.
 */
package co.melvomex.mositto.utility;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

public class NewDownloadClass implements DownloadStatusListenerV1 {


    String path;
    TextView progresstext,downloadingtxt;
    ThinDownloadManager downloadManager;
    public AsyncResponse delegate = null;
    BottomSheetDialog bottomSheetDialog;
    String type;
    String name;
    ProgressBar progressBar;

    /**
     * type is not set here, and downloadingtxt is stored but not touched by the callbacks.
     */
    public NewDownloadClass(ThinDownloadManager thinDownloadManager, TextView progresstext, TextView downloadingtxt,
                            String path,String name,BottomSheetDialog bottomSheetDialog,ProgressBar progressBar) {
        this.downloadManager = thinDownloadManager;
        this.name=name;
        this.path=path;
        this.bottomSheetDialog=bottomSheetDialog;
        this.downloadingtxt=downloadingtxt;
        this.progresstext=progresstext;
        this.progressBar=progressBar;
    }


    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        progressBar.setVisibility(View.GONE);
        // The null check matters because the manager reference is cleared after the first terminal
        // callback.
        if (downloadManager != null) {
            downloadManager.cancelAll();
            downloadManager = null;
        }
        bottomSheetDialog.dismiss();
        delegate.processFinish(true);


    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
     progressBar.setProgress(0);


        bottomSheetDialog.dismiss();
        if (downloadManager != null) {
            downloadManager.cancelAll();
            downloadManager = null;
        }
        delegate.processFinish(false);

    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        // progress is the percentage computed by the library and is also shown as text, e.g.
        // "42%".
        progressBar.setProgress(progress);
        System.out.println("######## onProgress ###### " + downloadRequest.getDownloadId() + " : " + totalBytes
                + " : " + downloadedBytes + " : " + progress);
        progresstext.setText(progress+"%");
    }
}
