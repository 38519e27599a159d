package com.downloader;

import android.os.Handler;
import android.os.Looper;

import com.downloader.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * one download. start() hands the transfer to OkHttp; the bytes go to "fileName.temp" in dirPath,
 * which becomes fileName only when the whole file is in, so a failed or cancelled download leaves
 * no file behind. Every listener is called on the main thread, none after a cancel except
 * onCancel.
 */
public class DownloadRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url, dirPath, fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnCancelListener onCancelListener;
    private Call call;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    int getDownloadId() {
        return Utils.getUniqueId(url, dirPath, fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * Downloads can't be paused here, so the listener is never called.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Throws IllegalArgumentException at once for a URL that isn't http(s); everything after
     * that is reported to the listeners.
     */
    public void start(final OnDownloadListener listener) {
        call = PRDownloader.CLIENT.newCall(new Request.Builder().url(url).build());
        PRDownloader.started(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null)
                    onStartOrResumeListener.onStartOrResume();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Unlike the library, which can resume from a partly written temp file, this stub
                // always writes the temp file again from the first byte.
                File temp = new File(dirPath, fileName + ".temp");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        String message = body.string().trim();
                        fail(listener, message.length() > 0 ? message : response.code() + " " + response.message());
                        return;
                    }
                    temp.getParentFile().mkdirs();
                    copy(body, temp);
                    File file = new File(dirPath, fileName);
                    if (!temp.renameTo(file))
                        throw new IOException("Cannot write " + file);
                    PRDownloader.ended(DownloadRequest.this);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (IOException e) {
                    temp.delete();
                    fail(listener, null);
                }
            }
        });
    }

    private void copy(ResponseBody body, File target) throws IOException {
        final long total = body.contentLength();
        long done = 0;
        int percent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                done += read;
                // Only a known size gives a percentage; progress is told once per whole percent.
                if (total > 0 && done * 100 / total != percent) {
                    percent = (int) (done * 100 / total);
                    final Progress progress = new Progress(done, total);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onProgressListener != null)
                                onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
        }
    }

    private void fail(final OnDownloadListener listener, String serverErrorMessage) {
        PRDownloader.ended(this);
        final Error error = new Error(serverErrorMessage);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Called by PRDownloader.cancelAll.
     */
    void cancel() {
        cancelled = true;
        call.cancel();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (onCancelListener != null)
                    onCancelListener.onCancel();
            }
        });
    }

    /**
     * Runs the listener call on the main thread unless the download was cancelled by then.
     */
    private void post(final Runnable runnable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled)
                    runnable.run();
            }
        });
    }
}
