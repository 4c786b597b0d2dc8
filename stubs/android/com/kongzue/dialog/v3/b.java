// Stand-in for kongzue DialogV3 (not served): CustomDialog, a dialog showing a layout of the caller's,
// handed to the caller's binder (b.a) to fill before it shows.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.kongzue.dialog.util.BaseDialog;

public class b extends BaseDialog {

    public interface a {
        void a(b dialog, View view);
    }

    private final int layoutId;
    private final a onBind;

    private b(Context context, int layoutId, a onBind) {
        super(context);
        this.layoutId = layoutId;
        this.onBind = onBind;
    }

    /** Builds a dialog that v() shows. */
    public static b s(Context context, int layoutId, a onBind) {
        return new b(context, layoutId, onBind);
    }

    public b u(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    public b v() {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        if (onBind != null) {
            onBind.a(this, view);
        }
        dialog.show();
        return this;
    }

    /** Closes the dialog. */
    public void g() {
        dismissDialog();
    }
}
