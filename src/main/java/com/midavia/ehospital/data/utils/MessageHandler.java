/*
 * Receives the Spanned produced by the background task and sets it on the TextView on this
 * handler's thread. Only messages whose what is 257 are applied; all others are ignored.
 */
package com.midavia.ehospital.data.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class MessageHandler extends Handler {
    TextView textView;
    public MessageHandler(TextView textView) {
        this.textView = textView;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                textView.setText((CharSequence) msg.obj);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
