package com.branodor.hospital.chat.video;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The call screen's side of the Command bus: posts the commands VideoChatService handles, and
 * turns the commands CommandSender posts into CallListener calls. It listens while it has a
 * listener. Posting from the main thread reaches the service at once, so the SDK state has
 * changed when a method returns.
 */
public class CallController {

    public interface CallListener {
        void onCallAccepted(Command params);

        void onIncomingCall(Command params);

        void onRemoteJoined(Command params);

        void onRemoteCameraOpened(Command params);

        void onOutgoingCall(Command params);

        void onRemoteCameraClosed(Command params);

        void onCallConnected(Command params);

        void onTimeout(Command params);

        void onHangUp(Command params);

        void onCallEnded(Command params);

        void onSwitchToVideo(Command params);

        void onVideoHidden(Command params);
    }

    private CallListener callListener;

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
        if (callListener != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else if (callListener == null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void send(String type) {
        Command c = new Command();
        c.type = type;
        EventBus.getDefault().post(c);
    }

    public void acceptCall() {
        send("Type_receiveCall");
    }

    public void hangUp() {
        send("Type_hangUp");
    }

    public void toggleMicrophone() {
        send("Type_MicrophoneMute");
    }

    public void toggleSpeaker() {
        send("Type_mute");
    }

    public void switchCamera() {
        send("Type_switchCamera");
    }

    public void swapVideo() {
        send("Type_switchLocalAndRemote");
    }

    public void closeCamera() {
        send("Type_closeCamera");
    }

    public void openCamera() {
        send("Type_openCamera");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommand(Command c) {
        if (callListener == null || c.type == null) {
            return;
        }
        switch (c.type) {
            case "Type_onCallAgree":
                callListener.onCallAccepted(c);
                break;
            case "Type_onReceiveing":
                callListener.onIncomingCall(c);
                break;
            case "Type_onUserJoined":
                callListener.onRemoteJoined(c);
                break;
            case "Type_onRemoteVideoOn":
                callListener.onRemoteCameraOpened(c);
                break;
            case "Type_onCalling":
                callListener.onOutgoingCall(c);
                break;
            case "Type_onRemoteVideoOff":
                callListener.onRemoteCameraClosed(c);
                break;
            case "Type_onCallEstablished":
                callListener.onCallConnected(c);
                break;
            case "Type_onReceiveingTimeOut":
            case "Type_onCallingTimeOut":
                callListener.onTimeout(c);
                break;
            case "Type_onUserLevel":
                callListener.onHangUp(c);
                break;
            case "Type_onFinish":
                callListener.onCallEnded(c);
                break;
            case "Type_onAgreeAudioToVideo":
                callListener.onSwitchToVideo(c);
                break;
            case "Type_onVideoToAudio":
                callListener.onVideoHidden(c);
                break;
            default:
                break;
        }
    }
}
