/*
 * Downloads one URL to a named file in a directory on an IO thread, and reports progress, errors
 * and completion to a DownloadListener on the Android main thread. download wraps a blocking
 * OkHttp call in an RxJava Observable that streams the body to disk. As it goes, it pushes the
 * same DownloadTask object, with its progress updated, through onNext. Any exception thrown inside
 * reaches the listener's onError, including the IOException for a non-success status or a missing
 * body. All calls share one OkHttpClient through the lazily created singleton.
 */
package com.midavia.ehospital.common.download;

import com.midavia.ehospital.common.listener.DownloadListener;
import com.midavia.ehospital.common.model.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP into a directory, reporting progress in percent.
 */
public class FileDownloader {
    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so two threads calling it first at the same moment cannot create two instances
     * with separate clients.
     */
    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(String url, String directory, String fileName, DownloadListener listener) {
        Observable.<DownloadTask>create(emitter -> {
            DownloadTask task = new DownloadTask(url, directory);
            task.setFilename(fileName);
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                File target = new File(directory, fileName);
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is sent only when the server states a length; with
                        // contentLength -1 (unknown) the listener gets no onNext, only onComplete.
                        // Example: 4096 of 8192 bytes gives 4096*100/8192 = 50.
                        if (total > 0) {
                            task.setProgress((int) (done * 100 / total));
                            emitter.onNext(task);
                        }
                    }
                }
            }
            // Reached only after the streams and the response have closed without an exception.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onNext, listener::onError, listener::onComplete);
    }
}
