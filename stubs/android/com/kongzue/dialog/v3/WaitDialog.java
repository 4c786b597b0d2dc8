// Stand-in for kongzue DialogV3 (not served): the loading dialog, a spinner with a message;
// TipDialog.dismiss() closes it, and a tip shown next replaces it.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class WaitDialog {

    private WaitDialog() {
    }

    public static void show(Context context, String message) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 32, 48, 32);
        box.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            box.addView(text);
        }
        TipDialog.showNow(context, box);
    }
}
