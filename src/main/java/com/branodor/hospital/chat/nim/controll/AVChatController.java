/*
 * Wraps one call session of the call SDK. Dialling and accepting open media first and then ask the
 * SDK. On any failure they close this side before reporting through ChatCallback. The chat data
 * comes from the constructor, setChatData or a successful dial, and gives the call id that
 * accepting and hanging up use.
 */
package com.branodor.hospital.chat.nim.controll;

import android.content.Context;

import com.branodor.hospital.chat.core.avchat.ChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One call through the call SDK: dial, accept, hang up, the camera, and the time the call was
 * established (the time base). Media opens when a call is dialled or accepted and closes with the
 * session.
 */
public class AVChatController {
    private final Context context;
    private AVChatData chatData;
    /**
     * Only stored and read back here; the caller sets it.
     */
    private long timeBase;
    public AtomicBoolean isCallEstablished = new AtomicBoolean(false);

    public AVChatController(Context context, AVChatData chatData) {
        this.context = context;
        this.chatData = chatData;
    }

    /**
     * RTC is enabled for every call; video and the local preview only for a video call.
     */
    private void openMedia(AVChatType type) {
        AVChatManager.getInstance().enableRtc();
        if (type == AVChatType.VIDEO) {
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
    }

    public void outgoingCall(String account, AVChatType type, final ChatCallback<AVChatData> callback) {
        openMedia(type);
        AVChatManager.getInstance().call2(account, type, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // Kept so that a later hangUp can name this call by its id.
                chatData = data;
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                closeSession(0);
                // The SDK gives only a numeric code, so it also serves as the message.
                callback.onFailed(code, String.valueOf(code));
            }

            @Override
            public void onException(Throwable exception) {
                closeSession(0);
                // Exceptions report code -1 with the exception's message.
                callback.onFailed(-1, exception.getMessage());
            }
        });
    }

    public void receive(AVChatType type, final ChatCallback<Void> callback) {
        // The ringing tone stops before media opens.
        AVChatSoundPlayer.instance().stop();
        openMedia(type);
        // Needs chatData, the incoming call's data, to be set beforehand.
        AVChatManager.getInstance().accept2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailed(int code) {
                closeSession(0);
                callback.onFailed(code, String.valueOf(code));
            }

            @Override
            public void onException(Throwable exception) {
                closeSession(0);
                callback.onFailed(-1, exception.getMessage());
            }
        });
    }

    /** Ends the call on both sides (refuses it while it still rings). */
    public void hangUp(int event) {
        // Without chat data, such as a dial the SDK has not yet confirmed, only this side is
        // closed.
        if (chatData != null) {
            AVChatManager.getInstance().hangUp2(chatData.getChatId(), null);
        }
        closeSession(event);
    }

    /** Ends this side only: the tones stop and the media closes. */
    public void closeSession(int event) {
        AVChatSoundPlayer.instance().stop();
        AVChatManager.getInstance().disableRtc();
        // The established flag is reset whichever path ended the call.
        isCallEstablished.set(false);
    }

    public long getTimeBase() {
        return timeBase;
    }

    public void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    public AVChatData getChatData() {
        return chatData;
    }

    public void setChatData(AVChatData chatData) {
        this.chatData = chatData;
    }

    public void switchCamera() {
        AVChatManager.getInstance().switchCamera();
    }

    public void resumeVideo() {
        // Restarts the local preview.
        AVChatManager.getInstance().startVideoPreview();
    }
}
