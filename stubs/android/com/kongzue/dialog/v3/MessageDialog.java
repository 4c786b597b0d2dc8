// Stand-in for kongzue DialogV3 (not served): a message dialog with an OK and an optional cancel button.
// A button's listener returning true keeps the dialog open; otherwise (or with no listener) it closes.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class MessageDialog extends BaseDialog {

    private String title;
    private String message;
    private String okText;
    private String cancelText;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    private MessageDialog(Context context) {
        super(context);
    }

    public static MessageDialog show(Context context, String title, String message, String okText, String cancelText) {
        return H(context).S(title).M(message).N(okText).K(cancelText).V();
    }

    /** Builds a dialog that V() shows. */
    public static MessageDialog H(Context context) {
        return new MessageDialog(context);
    }

    /** Style: material is the one style this stand-in draws. */
    public MessageDialog Q(DialogSettings.STYLE style) {
        return this;
    }

    /** Theme: light is the one theme this stand-in draws. */
    public MessageDialog R(DialogSettings.THEME theme) {
        return this;
    }

    public MessageDialog S(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog M(String message) {
        this.message = message;
        return this;
    }

    public MessageDialog N(String okText) {
        this.okText = okText;
        return this;
    }

    public MessageDialog K(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public MessageDialog L(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    public MessageDialog V() {
        AlertDialog alert = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .create();
        dialog = alert;
        alert.show();
        Button ok = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.setOnClickListener(v -> click(okListener, v));
        Button cancel = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancel.setOnClickListener(v -> click(cancelListener, v));
        return this;
    }

    private void click(OnDialogButtonClickListener listener, View v) {
        if (listener == null || !listener.onClick(this, v)) {
            dismissDialog();
        }
    }
}
