package com.branodor.hospital.chat.core;

import android.content.Context;
import android.text.TextUtils;

import com.branodor.hospital.chat.video.VideoChatService;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Listens for incoming calls for the life of the app and hands each to VideoChatService, with
 * the caller's extra text (the doctor's name) as the name shown, or the caller's account.
 */
public class ChatSessionManager {
    private static final ChatSessionManager instance = new ChatSessionManager();
    private Context context;

    private final Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            String name = TextUtils.isEmpty(data.getExtra()) ? data.getAccount() : data.getExtra();
            VideoChatService.start(context, data, name, 0);
        }
    };

    public static ChatSessionManager getInstance() {
        return instance;
    }

    /** Called once by the Application. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
    }
}
