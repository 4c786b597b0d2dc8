/*
 * Parses HTML, including remote images, on a new thread and shows the result in the TextView
 * through a MessageHandler created on the calling thread.
 */
package com.midavia.ehospital.data.utils;

import android.widget.TextView;

public class HtmlTextLoader{
    TextView textView;

    public HtmlTextLoader(TextView textView,String htmlText,int scaleMode) {
        this.textView = textView;
        // 解析html语本文
        MessageHandler handler = new MessageHandler(this.textView);
        new Thread(new TextLoadTask(this, scaleMode, htmlText, handler)).start();
    }
}
