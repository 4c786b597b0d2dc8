/*
 * Builds and posts call-event messages. Each public method creates a new Command and sets a fixed
 * type string plus the flags it was given. Most also set the remote account and take localAccount
 * from AccountManager. dispatchCommand then posts the Command on the default greenrobot EventBus,
 * so any registered subscriber gets it. The class holds no state, so one instance can serve a
 * whole call and its methods can be called in any order.
 */
package com.branodor.hospital.chat.video;

import com.branodor.hospital.chat.core.AccountManager;
import com.midavia.ehospital.common.util.Logger;

public class CommandSender {

    /**
     * Every send method ends here. Posting on the default bus means the sender holds no reference
     * to its receivers, and each subscriber's thread mode decides the thread that handles it.
     */
    private void dispatchCommand(Command command) {
        org.greenrobot.eventbus.EventBus.getDefault().post(command);
    }

    public void sendUserJoined(String remoteAccount, boolean videoChat) {
        Command command = new Command();
        // Subscribers match these type strings exactly, so renaming one needs the same change on
        // the receiving side.
        command.type = "Type_onUserJoined";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    /**
     * Here inComingCall comes from the caller, while sendCalling and sendReceiving fix it to false
     * and true.
     */
    public void sendCallEstablished(String remoteAccount, boolean videoChat, boolean inComingCall) {
        Command command = new Command();
        command.type = "Type_onCallEstablished";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.inComingCall = inComingCall;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    /**
     * The finish command carries no accounts: localAccount and remoteAccount stay null, so a
     * subscriber must not rely on them for this type.
     */
    public void sendFinish(boolean videoChat) {
        Command command = new Command();
        command.type = "Type_onFinish";
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    /**
     * An outgoing call is marked with inComingCall false; sendReceiving marks the incoming side
     * with true.
     */
    public void sendCalling(String remoteAccount, boolean videoChat) {
        Command command = new Command();
        command.type = "Type_onCalling";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.inComingCall = false;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    public void sendReceiving(String remoteAccount, boolean videoChat) {
        Command command = new Command();
        command.type = "Type_onReceiveing";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.inComingCall = true;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    /**
     * event is passed through unchanged; the service forwards the code it gets with a user's leave
     * notice.
     */
    public void sendUserLevel(String remoteAccount, int event, boolean videoChat) {
        Command command = new Command();
        command.type = "Type_onUserLevel";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.event = event;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    public void sendReceivingTimeOut(String remoteAccount, boolean videoChat) {
        Logger.debug("超时监听的日志。。。。。。。。。。。onReceiveingTimeOut", "超时了：：：：：");
        Command command = new Command();
        command.type = "Type_onReceiveingTimeOut";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.inComingCall = true;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    public void sendCallingTimeOut(String remoteAccount, boolean videoChat) {
        Logger.debug("超时监听的日志。。。。。。。。。。。onCallingTimeOut", "超时了：：：：：");
        Command command = new Command();
        command.type = "Type_onCallingTimeOut";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.inComingCall = true;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    /**
     * The video-on and video-off senders differ only in the type string and the debug log; both
     * set inComingCall to true whatever the call's direction.
     */
    public void sendRemoteVideoOn(String remoteAccount, boolean videoChat) {
        Command command = new Command();
        command.type = "Type_onRemoteVideoOn";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.inComingCall = true;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    public void sendRemoteVideoOff(String remoteAccount, boolean videoChat) {
        Logger.debug("超时监听的日志。。。。。。。。。。。onRemoteVideoOff", "超时了：：：：：");
        Command command = new Command();
        command.type = "Type_onRemoteVideoOff";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.inComingCall = true;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    public void sendAudioToVideoAgree(String remoteAccount, boolean videoChat) {
        Command command = new Command();
        command.type = "Type_onAgreeAudioToVideo";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.inComingCall = true;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    public void sendVideoToAudio(String remoteAccount, boolean videoChat) {
        Command command = new Command();
        command.type = "Type_onVideoToAudio";
        command.remoteAccount = remoteAccount;
        command.localAccount = AccountManager.getAccount();
        command.inComingCall = true;
        command.videoChat = videoChat;
        dispatchCommand(command);
    }

    /**
     * The only sender that fills channelId. The service passes the chat id converted to a string,
     * so a subscriber reads it from this field.
     */
    public void sendCallAgree(String remoteAccount, boolean videoChat, String channelId) {
        Command command = new Command();
        command.type = "Type_onCallAgree";
        command.remoteAccount = remoteAccount;
        command.channelId = channelId;
        command.localAccount = AccountManager.getAccount();
        command.videoChat = videoChat;
        dispatchCommand(command);
    }
}
