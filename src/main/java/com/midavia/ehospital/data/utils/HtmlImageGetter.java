/*
 * Supplies images to Html.fromHtml by downloading each source URL synchronously and decoding it
 * into a Drawable. The drawable is sized to the TextView's measured width, or a quarter of it when
 * scaleMode is not 0, and keeps its aspect ratio.
 */
package com.midavia.ehospital.data.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class HtmlImageGetter implements Html.ImageGetter {
    final TextLoadTask task;

    HtmlImageGetter(TextLoadTask task) {
        this.task = task;
    }
    @Override
    public Drawable getDrawable(String source) {
        URL url;
        Drawable drawable = null;
        try {
            url = new URL(source);
            try (InputStream stream = url.openStream()) {
                drawable = Drawable.createFromStream(stream, null);
            }
            if (drawable == null) {
                // Data that is not an image: Html shows its placeholder instead.
                return null;
            }
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            float measureWidth;
            if (task.scaleMode == 0) {
                measureWidth = task.loader.textView.getMeasuredWidth();
            } else {
                measureWidth = task.loader.textView.getMeasuredWidth() / 4;
            }
            // Height is scaled by the same factor as width. For example, a 400x200 image in a view
            // 1000 pixels wide gets 1000x500 bounds.
            drawable.setBounds(0, 0, (int) measureWidth, (int) (height * (measureWidth / width)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

}
