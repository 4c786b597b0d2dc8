/*
 * Commands travel as Command objects whose type string names the action. Outgoing ones carry only
 * the type. Incoming ones are passed whole to the matching CallListener method. The controller
 * hears nothing until it is given a listener, and setting null stops it listening.
 */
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

    /**
     * One method per event type handled in onCommand; each gets the whole command.
     */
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
        // The isRegistered checks keep a second register from reaching EventBus, which throws on
        // one.
        if (callListener != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else if (callListener == null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets only the type; every other field of the command keeps its default.
     */
    private void send(String type) {
        Command command = new Command();
        command.type = type;
        EventBus.getDefault().post(command);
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
    public void onCommand(Command command) {
        // An event that arrives after the listener is cleared, or a command without a type, is
        // dropped.
        if (callListener == null || command.type == null) {
            return;
        }
        // This controller's own posts also come back here, but their types match no case and fall
        // through to default.
        switch (command.type) {
            case "Type_onCallAgree":
                callListener.onCallAccepted(command);
                break;
            case "Type_onReceiveing":
                callListener.onIncomingCall(command);
                break;
            case "Type_onUserJoined":
                callListener.onRemoteJoined(command);
                break;
            case "Type_onRemoteVideoOn":
                callListener.onRemoteCameraOpened(command);
                break;
            case "Type_onCalling":
                callListener.onOutgoingCall(command);
                break;
            case "Type_onRemoteVideoOff":
                callListener.onRemoteCameraClosed(command);
                break;
            case "Type_onCallEstablished":
                callListener.onCallConnected(command);
                break;
            // The ring timeout and the dial timeout both reach onTimeout; the command's type tells
            // them apart.
            case "Type_onReceiveingTimeOut":
            case "Type_onCallingTimeOut":
                callListener.onTimeout(command);
                break;
            case "Type_onUserLevel":
                callListener.onHangUp(command);
                break;
            case "Type_onFinish":
                callListener.onCallEnded(command);
                break;
            case "Type_onAgreeAudioToVideo":
                callListener.onSwitchToVideo(command);
                break;
            case "Type_onVideoToAudio":
                callListener.onVideoHidden(command);
                break;
            default:
                break;
        }
    }
}
