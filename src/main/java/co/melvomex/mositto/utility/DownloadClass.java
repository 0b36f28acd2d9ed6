/*
 * Downloads one URL to a local file on a background thread while a ProgressDialog shows the
 * percentage. A caller must first call one of the setContext overloads, then execute().
 * doInBackground streams the response into path+name and returns true only when the copy completes
 * without an exception. onPostExecute then dismisses the dialog. A failure is reported to delegate
 * as false. On success, state "zip" only makes sure the unziplocate directory exists, while any
 * other state reports true.
 */
package co.melvomex.mositto.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadClass extends AsyncTask<String, Integer, Boolean> {
    String link;
    String path;
    ProgressDialog bar;
    Activity activity;
    static int i;
  String id;
    private Context context;
    private static String TAG = "MainActivity";
    public AsyncResponse delegate = null;
    String name;
    String unziplocate;
    String state;

    /**
     * Both overloads must run before execute(); onPreExecute and onPostExecute use bar, state and
     * delegate without null checks.
     */
    public void setContext(Activity activity,ProgressDialog bar,String link,String path,String name,String state) {
        this.activity=activity;
        this.bar=bar;
        this.link=link;
        this.path=path;
        this.name=name;
        this.state=state;
    }

    /**
     * Only this overload sets unziplocate, which the "zip" state needs in onPostExecute.
     */
    public void setContext(Activity activity,ProgressDialog bar, String link, String path, String name, String unziplocate, String state) {
        this.activity=activity;
        this.bar=bar;
        this.link=link;
        this.path=path;
        this.name=name;
        this.unziplocate=unziplocate;
        this.state=state;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        bar.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The dialog is shown first and switched to a determinate 0–100 bar only once progress
        // arrives.
        bar.setIndeterminate(false);
        bar.setMax(100);
        bar.setProgress(values[0]);
        String msg = "درحال دانلود... "+values[0]+"%";
        bar.setMessage(msg);
    }
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        bar.dismiss();
        if(result == true){
            // state must be non-null, or equals throws here on the UI thread.
            if(state.equals("zip"))
            {


                File root = Environment.getExternalStorageDirectory();
                // Make sure the unzip target directory exists
                File dir = new File(unziplocate);
                if (dir.exists()==false){
                    try {
                        dir.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                delegate.processFinish(true);
            }
        }
        else
        {
            // Failure is reported for every state, so delegate must be assigned before execute().
            delegate.processFinish(false);
        }
    }



    @Override
    protected Boolean doInBackground(String... strings) {
        Boolean flag = false;
        try {

            int count;
            URL url = new URL(link);
            URLConnection conection = url.openConnection();
            conection.connect();


            // Returns -1 when the server sends no length; no percentage is shown then.
            int lenghtOfFile = conection.getContentLength();

            InputStream input = conection.getInputStream();
            // path and name are joined with no separator, so path must end with one.
            OutputStream output = new FileOutputStream(path+name);

            byte data[] = new byte[1024];


            long total = 0;

            // read returns -1 at end of stream; count can be smaller than the 1024-byte buffer, so
            // only count bytes are written.
            while ((count = input.read(data)) != -1) {
                total += count;
                // total is a long, so total*100 does not overflow on large files; for example,
                // 512000 of 1024000 bytes gives 50.
                if (lenghtOfFile > 0) publishProgress((int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);
            }



            output.flush();
            output.close();
            input.close();
            // Success is set only after the streams are flushed and closed.
            flag = true;

        } catch (Exception e) {

            Log.e(TAG, "Update Error: " + e.getMessage());
            flag = false;
        }


        return flag;
    }
}
