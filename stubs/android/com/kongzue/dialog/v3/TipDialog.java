// Stand-in for kongzue DialogV3 (not served): a short tip (success, warning, error) that closes by itself.
// One tip or wait dialog shows at a time: a new one replaces it, and dismiss() closes it.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TipDialog {

    public enum TYPE { WARNING, SUCCESS, ERROR }

    private static final long SHOW_MILLIS = 1500;
    private static Dialog current;

    private TipDialog() {
    }

    public static void show(Context context, String message, TYPE type) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 32, 48, 32);
        TextView sign = new TextView(context);
        sign.setTextSize(32);
        sign.setGravity(Gravity.CENTER);
        sign.setText(type == TYPE.SUCCESS ? "✓" : type == TYPE.ERROR ? "✕" : "!");
        sign.setTextColor(type == TYPE.SUCCESS ? Color.rgb(46, 125, 50)
                : type == TYPE.ERROR ? Color.rgb(198, 40, 40) : Color.rgb(239, 108, 0));
        box.addView(sign);
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        final Dialog tip = showNow(context, box);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (current == tip) {
                dismiss();
            }
        }, SHOW_MILLIS);
    }

    /** Closes the tip or wait dialog that shows, if any. */
    public static void dismiss() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }

    static Dialog showNow(Context context, View content) {
        dismiss();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        current = dialog;
        return dialog;
    }
}
