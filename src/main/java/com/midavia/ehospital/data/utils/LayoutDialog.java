/*
 * Dialog with a given theme that shows one layout resource and is not dismissed by a touch outside
 * its window.
 */
package com.midavia.ehospital.data.utils;

import android.app.Dialog;
import android.content.Context;

public class LayoutDialog extends Dialog {

    private int layoutId;

    public LayoutDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        setContentView(layoutId);
        this.layoutId = layoutId;
        setCanceledOnTouchOutside(false);
    }
}
