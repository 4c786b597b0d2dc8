// Stand-in for versionchecklib (com.allenliu, not served): offers the update in the caller's dialog, downloads
// the APK with OkHttp into the app's cache while the downloading dialog shows the percentage, then hands the
// file to the package installer; a failed download shows the failed dialog.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private final UIData data;
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadingDialogListener downloadingDialogListener;
    private CustomDownloadFailedListener downloadFailedListener;
    private OnCancelListener onCancelListener;
    private boolean forceRedownload;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadBuilder(UIData data) {
        this.data = data;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        downloadingDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        downloadFailedListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    /** Downloads again even when an APK from an earlier download is in the cache. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /** Whether a notification shows the download; this stand-in shows it in the downloading dialog only. */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    /** Shows the offer; its commit view starts the download, its cancel view declines. */
    public void executeMission(Context context) {
        Dialog offer = versionDialogListener.getCustomVersionDialog(context, data);
        View commit = offer.findViewById(id(context, "versionchecklib_version_dialog_commit"));
        if (commit != null) {
            commit.setOnClickListener(v -> {
                offer.dismiss();
                download(context);
            });
        }
        View cancel = offer.findViewById(id(context, "versionchecklib_version_dialog_cancel"));
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                offer.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            });
        }
        offer.show();
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void download(Context context) {
        Dialog downloading = downloadingDialogListener == null ? null
                : downloadingDialogListener.getCustomDownloadingDialog(context, 0, data);
        if (downloading != null) {
            downloading.show();
            downloadingDialogListener.updateUI(downloading, 0, data);
        }
        File apk = new File(context.getCacheDir(), "update.apk");
        new Thread(() -> {
            try {
                if (forceRedownload || !apk.exists()) {
                    fetch(apk, downloading);
                }
                main.post(() -> {
                    close(downloading);
                    context.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                });
            } catch (IOException | IllegalArgumentException e) {
                apk.delete();
                main.post(() -> {
                    close(downloading);
                    if (downloadFailedListener != null) {
                        downloadFailedListener.getCustomDownloadFailed(context, data).show();
                    }
                });
            }
        }).start();
    }

    private void fetch(File apk, Dialog downloading) throws IOException {
        Request request = new Request.Builder().url(data.downloadUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int shown = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown && downloading != null) {
                        shown = percent;
                        main.post(() -> downloadingDialogListener.updateUI(downloading, percent, data));
                    }
                }
            }
        }
    }

    private static void close(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
