// Stand-in for RWidgetHelper (com.ruffian, not served): sets the colours of an RTextView; border and background
// colours are drawn as a plain rectangle behind the text.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class RTextViewHelper {

    private final TextView view;
    private final GradientDrawable background = new GradientDrawable();

    public RTextViewHelper(TextView view) {
        this.view = view;
    }

    /** The border colour. */
    public RTextViewHelper setBorderColorNormal(int color) {
        background.setStroke(Math.max(1, Math.round(view.getResources().getDisplayMetrics().density)), color);
        view.setBackground(background);
        return this;
    }

    /** The background colour. */
    public RTextViewHelper setBackgroundColorNormal(int color) {
        background.setColor(color);
        view.setBackground(background);
        return this;
    }

    /** The text colour. */
    public RTextViewHelper setTextColorNormal(int color) {
        view.setTextColor(color);
        return this;
    }
}
