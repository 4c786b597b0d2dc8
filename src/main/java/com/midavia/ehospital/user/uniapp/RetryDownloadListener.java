/*
 * Retry-button handler: it reruns downloadResource with the context, app id, launch parameters,
 * version info and file held by the failed UniAppLoadCallback. Returning false lets the dialog
 * close.
 */
package com.midavia.ehospital.user.uniapp;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class RetryDownloadListener implements OnDialogButtonClickListener {
    final UniAppLoadCallback callback;

    RetryDownloadListener(UniAppLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        callback.launcher.downloadResource(callback.context, callback.appId, callback.params, callback.info, callback.file);
        return false;
    }
}
