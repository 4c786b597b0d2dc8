// Stand-in for kongzue DialogV3 (not served): BottomMenu, a menu of texts at the bottom of the screen;
// picking one closes it and tells the listener the text and its index.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import com.kongzue.dialog.a.e;
import com.kongzue.dialog.util.BaseDialog;

public class a extends BaseDialog {

    private String title;
    private String[] menu = new String[0];
    private e listener;
    private boolean showCancelButton = true;

    private a(Context context) {
        super(context);
    }

    /** Builds a menu that k0() shows. */
    public static a b0(Context context) {
        return new a(context);
    }

    /** Alignment: DEFAULT, the one this stand-in has, puts the menu at the bottom. */
    public a e0(BaseDialog.ALIGN align) {
        return this;
    }

    public a j0(String title) {
        this.title = title;
        return this;
    }

    public a g0(String[] menu) {
        this.menu = menu;
        return this;
    }

    public a h0(e listener) {
        this.listener = listener;
        return this;
    }

    public a f0(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    public a i0(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
        return this;
    }

    public a k0() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(menu, (d, which) -> {
                    if (listener != null) {
                        listener.a(menu[which], which);
                    }
                })
                .setCancelable(cancelable);
        if (showCancelButton) {
            builder.setNegativeButton("取消", null);
        }
        dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return this;
    }
}
