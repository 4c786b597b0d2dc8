/*
 * Drives an app update through the AllenVersionChecker library in download-only mode. checkUpdate
 * builds the download info, replaces the shared static builder, swaps in this app's layouts for
 * the version prompt, download progress and failure dialogs, turns off the notification, shows a
 * toast when the user cancels and then starts the mission. The prompt shows the caller's version
 * and change text and ignores outside touches and the back key; a forced update also hides its
 * cancel button.
 */
package com.midavia.ehospital.data.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.midavia.ehospital.data.R;

public class UpdateHelper {

    private static DownloadBuilder downloadBuilder;

    /**
     * The content built here holds only version and size; the change text passed to checkUpdate is
     * shown by the custom dialog instead.
     */
    public static UIData buildUpdateInfo(String updateUrl, String version, String apkSize) {
        UIData uiData = UIData.create();

        uiData.setDownloadUrl(updateUrl);

        uiData.setContent("版本号：v" + version + "\n大小：" + apkSize);

        return uiData;
    }

    public static void checkUpdate(Context context, String version, String apkSize, String updateUrl, String content, boolean isForceUpdate) {
        UIData uiData = UpdateHelper.buildUpdateInfo(updateUrl, version, apkSize);

        // Each call overwrites the static builder, so only the most recent check stays referenced.
        downloadBuilder = AllenVersionChecker.getInstance().downloadOnly(uiData);

        downloadBuilder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        Dialog dialog = new LayoutDialog(context, R.style.BaseDialog, R.layout.dialog_checkversion);
                        TextView textViewUpdateContent = dialog.findViewById(R.id.content);
                        textViewUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());

                        TextView textViewVersion = dialog.findViewById(R.id.version);
                        TextView textViewCancel = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                        textViewUpdateContent.setText("更新内容：\n" + content);
                        textViewVersion.setText("v" + version);
                        // With isForceUpdate the cancel view is removed; the two calls below apply
                        // either way, so outside touches and the back key never close the prompt.
                        textViewCancel.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        return dialog;
                    }
                });
        downloadBuilder.setForceRedownload(true);
        downloadBuilder.setCustomDownloadingDialogListener(new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                return new LayoutDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                TextView textPercentage = dialog.findViewById(R.id.tv_progress);
                ProgressBar progressBar = dialog.findViewById(R.id.pb);
                progressBar.setProgress(progress);
                // Uses the context passed to checkUpdate, not the dialog's, to format the progress
                // value into the library's progress string.
                textPercentage.setText(context.getString(R.string.versionchecklib_progress, progress));

            }
        });
        downloadBuilder.setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
            @Override
            public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                return new LayoutDialog(context, R.style.BaseDialog, R.layout.custom_download_failed_dialog);
            }
        });
        downloadBuilder.setShowNotification(false);
        downloadBuilder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                // The application context keeps the toast independent of whichever screen started
                // the check.
                Toast.makeText(context.getApplicationContext(), "取消本次升级", Toast.LENGTH_SHORT).show();
            }
        });

        downloadBuilder.executeMission(context);
    }

}
