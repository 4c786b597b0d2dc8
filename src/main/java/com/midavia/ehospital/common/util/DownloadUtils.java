package com.midavia.ehospital.common.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;

/**
 * Helpers for Rx callback delivery, header value parsing, device description and DownloadManager
 * requests.
 */
public class DownloadUtils {
    /**
     * observe the observable on the main thread and deliver its events
     * (onPreExecute, onPostExecute, onSuccess, onError, onFinish) to the callbacks
     *
     * @param observable observable of T type
     * @param callbacks  callbacks
     * @param <T>        T
     */
    public static <T> void subscribeWithCallback(io.reactivex.Observable<T> observable, ApiCallbacks<T> callbacks) {
        // Events are observed on the main thread, so ApiCallbacks methods called from onNext,
        // onError and onComplete run there.
        observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(DownloadUtils.createObserver(callbacks));
    }

    /**
     * extract value from string, like "Filename="somefile.apk" to somefile.apk
     *
     * @param headerValue   the header to extract from
     * @param defaultValue the value if complex string does not contains any "="
     * @return the extracted value, or defaultValue if the input is empty or no "=" found
     */
    public static String extractValue(String headerValue, String defaultValue) {
        // Splits on every "=", so only the text between the first and second "=" is returned. For
        // example, Filename="somefile.apk" gives somefile.apk, but a=b=c gives b.
        if (TextUtils.isEmpty(headerValue)) {
            return defaultValue;
        }
        String split = "=";
        String[] items = TextUtils.split(headerValue, split);
        if (items.length < 2) {
            return defaultValue;
        }
        return items[1].replaceAll("\"", "");
    }

    /**
     * Produces Manufacturer=X/Android=Y/Model=Z/Hardware=W with the Build values; a "/" or "="
     * inside a value would make the string ambiguous to split.
     */
    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("Manufacturer");
        sb.append("=");
        sb.append(Build.MANUFACTURER);
        sb.append("/");
        sb.append("Android");
        sb.append("=");
        sb.append(Build.VERSION.RELEASE);
        sb.append("/");
        sb.append("Model");
        sb.append("=");
        sb.append(Build.MODEL);
        sb.append("/");
        sb.append("Hardware");
        sb.append("=");
        sb.append(Build.HARDWARE);
        return sb.toString();
    }

    public static <T> io.reactivex.Observer<T> createObserver(final ApiCallbacks<T> callbacks) {
        return new io.reactivex.Observer<T>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // onPreExecute is handed to ThreadUtils.execute rather than called inline, so it
                // may not run before onNext.
                if (callbacks != null) {
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            callbacks.onPreExecute();
                        }
                    });
                }
            }

            @Override
            public void onNext(T t) {
                if (callbacks != null) {
                    // onPostExecute runs before each success or error. A stream emitting several
                    // items calls it once per item.
                    callbacks.onPostExecute();
                    callbacks.onSuccess(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callbacks != null) {
                    callbacks.onPostExecute();
                    // Every error reaches the callback wrapped in SystemException, whose getCause
                    // unwraps the original throwable.
                    callbacks.onError(new SystemException(e));
                }
            }

            @Override
            public void onComplete() {
                if (callbacks != null) {
                    // onFinish runs only on normal completion, not after an error.
                    callbacks.onFinish();
                }
            }
        };
    }

    public static DownloadManager.Request createDownloadRequest(String title, Uri uri, int mode) {
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Both Wi-Fi and mobile networks are allowed; mode is passed directly as the notification
        // visibility constant.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(title);
        request.setNotificationVisibility(mode);
        request.setVisibleInDownloadsUi(true);
        return request;
    }

    /**
     * enqueue a downloadManager queue
     *
     * @param title      title
     * @param url        url
     * @param dirType    directory type
     * @param fileName   filename
     * @return the downloadId of download manager
     */
    public static long enqueueDownload(Context context, String title, String url, String dirType, String fileName) {
        Uri uri = Uri.parse(url);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context
                .DOWNLOAD_SERVICE);
        // 保存到外部公用目录
        int visibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
        // The file goes to a public external directory of dirType named fileName; the returned id
        // identifies the download in DownloadManager.
        DownloadManager.Request request = createDownloadRequest(title, uri, visibility).setDestinationInExternalPublicDir(dirType, fileName);
        return downloadManager.enqueue(request);
    }


}
