// Stand-in for ThinDownloadManager, which no registry here serves: downloads each request over
// HTTP on its own threads into the request's destination, and tells the request's listener on
// the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    public static final int STATUS_RUNNING = 1 << 3;
    public static final int STATUS_NOT_FOUND = 1 << 6;
    public static final int ERROR_DOWNLOAD_FAILED = 1008;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public int add(final DownloadRequest request) {
        request.downloadId = NEXT_ID.getAndIncrement();
        requests.put(request.downloadId, request);
        executor.execute(() -> download(request));
        return request.downloadId;
    }

    /** STATUS_RUNNING while the request is queued or downloading, STATUS_NOT_FOUND otherwise. */
    public int query(int downloadId) {
        return requests.containsKey(downloadId) ? STATUS_RUNNING : STATUS_NOT_FOUND;
    }

    public void cancelAll() {
        for (DownloadRequest request : requests.values()) {
            request.cancelled = true;
        }
        requests.clear();
        executor.shutdownNow();
    }

    private void download(DownloadRequest request) {
        File destination = new File(request.destinationUri.getPath());
        String error = "cancelled";
        do {
            try {
                if (transfer(request, destination)) {
                    finish(request, null);
                    return;
                }
                break;
            } catch (IOException e) {
                error = e.toString();
            }
        } while (!request.cancelled && request.retryPolicy.retry());
        if (request.deleteDestinationFileOnFailure) {
            destination.delete();
        }
        finish(request, error);
    }

    /** Copies the body into the file; false when the request was cancelled on the way. */
    private boolean transfer(DownloadRequest request, File destination) throws IOException {
        int timeout = request.retryPolicy.getCurrentTimeout();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        long done = request.resumable && destination.exists() ? destination.length() : 0;
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + request.uri);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            done = append ? done : 0;
            long total = connection.getContentLengthLong() + done;
            File folder = destination.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(destination, append)) {
                byte[] chunk = new byte[8192];
                int read, lastProgress = -1;
                while ((read = in.read(chunk)) != -1) {
                    if (request.cancelled) {
                        return false;
                    }
                    out.write(chunk, 0, read);
                    done += read;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progress(request, total, done, progress);
                    }
                }
            }
            return !request.cancelled;
        } finally {
            connection.disconnect();
        }
    }

    private void progress(DownloadRequest request, long total, long done, int progress) {
        mainHandler.post(() -> {
            if (!request.cancelled && request.listener != null) {
                request.listener.onProgress(request, total, done, progress);
            }
        });
    }

    private void finish(DownloadRequest request, String error) {
        requests.remove(request.downloadId);
        mainHandler.post(() -> {
            if (request.cancelled || request.listener == null) {
                return;
            }
            if (error == null) {
                request.listener.onDownloadComplete(request);
            } else {
                request.listener.onDownloadFailed(request, ERROR_DOWNLOAD_FAILED, error);
            }
        });
    }
}
