// Stand-in for kongzue DialogV3 (not served): CustomDialog, a dialog showing a layout of the caller's,
// handed to the caller's binder (OnBindView) to fill before it shows.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View view);
    }

    private final int layoutId;
    private final OnBindView onBind;

    private CustomDialog(Context context, int layoutId, OnBindView onBind) {
        super(context);
        this.layoutId = layoutId;
        this.onBind = onBind;
    }

    /** Builds a dialog that show() shows. */
    public static CustomDialog build(Context context, int layoutId, OnBindView onBind) {
        return new CustomDialog(context, layoutId, onBind);
    }

    public CustomDialog setCancelable(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    public CustomDialog show() {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        if (onBind != null) {
            onBind.onBind(this, view);
        }
        dialog.show();
        return this;
    }

    /** Closes the dialog. */
    public void doDismiss() {
        dismissDialog();
    }
}
