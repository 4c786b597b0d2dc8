// Stand-in for kongzue DialogV3 (not served): BottomMenu, a menu of texts at the bottom of the screen;
// picking one closes it and tells the listener the text and its index.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {

    private String title;
    private String[] menu = new String[0];
    private OnMenuItemClickListener listener;
    private boolean showCancelButton = true;

    private BottomMenu(Context context) {
        super(context);
    }

    /** Builds a menu that show() shows. */
    public static BottomMenu build(Context context) {
        return new BottomMenu(context);
    }

    /** Alignment: DEFAULT, the one this stand-in has, puts the menu at the bottom. */
    public BottomMenu setAlign(BaseDialog.ALIGN align) {
        return this;
    }

    public BottomMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomMenu setMenuTextList(String[] menu) {
        this.menu = menu;
        return this;
    }

    public BottomMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomMenu setCancelable(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    public BottomMenu setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
        return this;
    }

    public BottomMenu show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(menu, (d, which) -> {
                    if (listener != null) {
                        listener.onClick(menu[which], which);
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
