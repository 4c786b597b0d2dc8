/*
 * Runs on the HtmlTextLoader thread. It converts the HTML to a Spanned, with HtmlImageGetter
 * reading this task's loader and scaleMode, and sends the result to the handler as a message whose
 * what is 257.
 */
package com.midavia.ehospital.data.utils;

import android.os.Message;
import android.text.Html;
import android.text.Spanned;

class TextLoadTask implements Runnable{
    final HtmlTextLoader loader;
    final int scaleMode;
    final String html;
    final MessageHandler handler;
    Message message;

    TextLoadTask(HtmlTextLoader loader, int scaleMode, String html, MessageHandler handler) {
        this.loader = loader;
        this.scaleMode = scaleMode;
        this.html = html;
        this.handler = handler;
        this.message = Message.obtain();
    }

    @Override
    public void run() {

        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(this);
        // Html.fromHtml calls the image getter synchronously for each img tag, so this call blocks
        // until every image has been fetched.
        Spanned spanned = Html.fromHtml(html, htmlImageGetter, null);
        message.what = 257;
        message.obj = spanned;
        handler.sendMessage(message);
    }

}
