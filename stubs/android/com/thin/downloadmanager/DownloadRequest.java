// Stand-in for ThinDownloadManager's DownloadRequest (the library is not served here): what to
// download, where to, and whom to tell.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {
    public enum Priority { LOW, NORMAL, HIGH }

    final Uri uri;
    Uri destinationUri;
    RetryPolicy retryPolicy = new DefaultRetryPolicy();
    Priority priority = Priority.NORMAL;
    Object downloadContext;
    boolean deleteDestinationFileOnFailure = true;
    boolean resumable;
    DownloadStatusListenerV1 listener;
    int downloadId;
    volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setDownloadContext(Object downloadContext) {
        this.downloadContext = downloadContext;
        return this;
    }

    public DownloadRequest setDeleteDestinationFileOnFailure(boolean delete) {
        this.deleteDestinationFileOnFailure = delete;
        return this;
    }

    public DownloadRequest setDownloadResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.listener = listener;
        return this;
    }

    public int getDownloadId() {
        return downloadId;
    }
}
