/*
 * Downloads one URL to a file on a background thread and reports progress on the main thread. A
 * single shared instance holds the target file, a fallback size and the listener. start copies
 * them, so they must be set before calling it, and later changes do not affect a running download.
 * Progress is posted only when the whole percentage changes, followed by one final finished call;
 * on any failure the stack trace is printed and no finished call is made.
 */
package com.calvono.gantaskmanage.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    public interface ProgressListener {
        void progressChanged(long downloaded, long total, boolean finished);
    }

    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File outFile;
    private long fileSize;
    private ProgressListener progressListener;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * fileSize is the fallback total used when the response gives no content length.
     */
    public void setOutFile(File outFile, int fileSize) {
        this.outFile = outFile;
        this.fileSize = fileSize;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void start(final String url) {
        final File file = outFile;
        final ProgressListener listener = progressListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    // contentLength is -1 when unknown; e.g. with no length header and fileSize
                    // 5000, percentages are computed against 5000.
                    if (total < 1) {
                        total = fileSize;
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long downloaded = 0;
                    long lastPercent = -1;
                    int len;
                    try {
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            downloaded += len;
                            // With total 200 and 150 bytes read, percent is 150*100/200 = 75. If
                            // total stays 0, percent is -1, the same as the initial lastPercent,
                            // so nothing is posted until the final call.
                            long percent = total > 0 ? downloaded * 100 / total : -1;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                notifyProgress(listener, downloaded, total, false);
                            }
                        }
                    } finally {
                        // Closes the file even when a read or write throws; the response itself is
                        // closed by the try-with-resources.
                        out.close();
                    }
                    notifyProgress(listener, downloaded, total, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void notifyProgress(final ProgressListener listener, final long downloaded, final long total, final boolean finished) {
        if (listener == null) {
            return;
        }
        // Posting to the main-looper handler runs listener calls on the main thread, in the order
        // posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.progressChanged(downloaded, total, finished);
            }
        });
    }
}
