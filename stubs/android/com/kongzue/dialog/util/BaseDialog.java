// Stand-in for kongzue DialogV3 (not served): the base of its dialogs, handed to button listeners.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog {

    public enum ALIGN { DEFAULT }

    protected final Context context;
    protected Dialog dialog;
    protected boolean cancelable = true;

    protected BaseDialog(Context context) {
        this.context = context;
    }

    protected void applyCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
