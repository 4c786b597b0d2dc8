// Stand-in for SmartRefreshHeader (com.scwang, not served): the spinner a refresh layout shows while it refreshes.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MaterialHeader extends ProgressBar {

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** The spinner's colours; this stand-in draws it in the last one. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            setIndeterminateTintList(ColorStateList.valueOf(colors[colors.length - 1]));
        }
        return this;
    }

    /** Whether a wave shows behind the spinner; this stand-in draws none. */
    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }
}
