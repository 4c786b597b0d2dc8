package com.branodor.hospital.chat.video;

import com.branodor.hospital.chat.core.AccountManager;
import com.midavia.ehospital.common.util.Logger;

/**
 * Every method builds a new Command, and localAccount is read from AccountManager at send time.
 * Receivers compare type as exact strings, the way onCommandMessage does, so spellings such as
 * Type_onReceiveing and Type_onUserLevel must stay as they are.
 */
public class CommandSender {

    /**
     * Every command from this class passes through here.
     */
    private void dispatchCommand(Command c) {
        org.greenrobot.eventbus.EventBus.getDefault().post(c);
    }

    public void sendUserJoined(String remoteAccount, boolean videoChat) {
        Command c = new Command();
        c.type = "Type_onUserJoined";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    public void sendCallEstablished(String remoteAccount, boolean videoChat, boolean inComingCall) {
        Command c = new Command();
        c.type = "Type_onCallEstablished";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.inComingCall = inComingCall;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    /**
     * No accounts are set, so receivers get null for both.
     */
    public void sendFinish(boolean videoChat) {
        Command c = new Command();
        c.type = "Type_onFinish";
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    /**
     * Always an outgoing call, so inComingCall is false.
     */
    public void sendCalling(String remoteAccount, boolean videoChat) {
        Command c = new Command();
        c.type = "Type_onCalling";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.inComingCall = false;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    public void sendReceiving(String remoteAccount, boolean videoChat) {
        Command c = new Command();
        c.type = "Type_onReceiveing";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.inComingCall = true;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    /**
     * event is passed through unchanged from the caller.
     */
    public void sendUserLevel(String remoteAccount, int event, boolean videoChat) {
        Command c = new Command();
        c.type = "Type_onUserLevel";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.event = event;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    public void sendReceivingTimeOut(String remoteAccount, boolean videoChat) {
        Logger.debug("超时监听的日志。。。。。。。。。。。onReceiveingTimeOut", "超时了：：：：：");
        Command c = new Command();
        c.type = "Type_onReceiveingTimeOut";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.inComingCall = true;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    /**
     * inComingCall is set to true here, just as for receiving timeouts.
     */
    public void sendCallingTimeOut(String remoteAccount, boolean videoChat) {
        Logger.debug("超时监听的日志。。。。。。。。。。。onCallingTimeOut", "超时了：：：：：");
        Command c = new Command();
        c.type = "Type_onCallingTimeOut";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.inComingCall = true;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    public void sendRemoteVideoOn(String remoteAccount, boolean videoChat) {
        Command c = new Command();
        c.type = "Type_onRemoteVideoOn";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.inComingCall = true;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    public void sendRemoteVideoOff(String remoteAccount, boolean videoChat) {
        Logger.debug("超时监听的日志。。。。。。。。。。。onRemoteVideoOff", "超时了：：：：：");
        Command c = new Command();
        c.type = "Type_onRemoteVideoOff";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.inComingCall = true;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    public void sendAudioToVideoAgree(String remoteAccount, boolean videoChat) {
        Command c = new Command();
        c.type = "Type_onAgreeAudioToVideo";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.inComingCall = true;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    public void sendVideoToAudio(String remoteAccount, boolean videoChat) {
        Command c = new Command();
        c.type = "Type_onVideoToAudio";
        c.remoteAccount = remoteAccount;
        c.localAccount = AccountManager.getAccount();
        c.inComingCall = true;
        c.videoChat = videoChat;
        dispatchCommand(c);
    }

    /**
     * channelId is the chat id in decimal text, as supplied by calleeAckObserver. This is the only
     * command that carries one.
     */
    public void sendCallAgree(String remoteAccount, boolean videoChat, String channelId) {
        Command c = new Command();
        c.type = "Type_onCallAgree";
        c.remoteAccount = remoteAccount;
        c.channelId = channelId;
        c.localAccount = AccountManager.getAccount();
        c.videoChat = videoChat;
        dispatchCommand(c);
    }
}
