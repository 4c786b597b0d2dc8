/*
 * Runs one audio or video call as an Android service. start() packs the call data into an intent,
 * and onStartCommand parses it on the first start only: it builds the AVChatController, registers
 * the SDK and local observers, and then rings, opens the call screen or dials. SDK callbacks for
 * state changes, hang-ups, callee acks, control commands, online acks, timeouts, phone state and
 * login status become Command events through CommandSender. Command events of other types, such as
 * pause, hang-up or mute requests, come in through onCommandMessage and drive the controller.
 * chatData, account and callType are shared by all these callbacks. Most ending paths go through
 * endCall or closeCall, which store video_status false in the cache before stopping the service.
 */
package com.branodor.hospital.chat.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branodor.hospital.chat.core.AccountManager;
import com.branodor.hospital.chat.core.avchat.ChatCallback;
import com.branodor.hospital.chat.core.avchat.ChatStateManager;
import com.branodor.hospital.chat.nim.controll.AVChatController;
import com.branodor.hospital.chat.nim.controll.AVChatSoundPlayer;
import com.branodor.hospital.chat.nim.receiver.PhoneCallStateObserver;
import com.midavia.ehospital.common.util.CacheManager;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.data.core.BaseService;
import com.midavia.ehospital.data.model.chat.IncomingMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoChatService extends BaseService {

    /**
     * Checked after an outgoing call is placed; without camera permission the call still goes on
     * but cameraReady stays false.
     */
    private final String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * source 0 gives KEY_IN_CALLING true and needs config; any other source gives false, so
     * openCallScreen dials out. When config is given, its account and call type are also stored as
     * plain extras, which is where parseIntent reads them for source 1.
     */
    public static void start(Context context, AVChatData config, String displayName, int source) {
        Intent intent = new Intent();
        intent.setClass(context, VideoChatService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_KEY_CALL_CONFIG, config);
        intent.putExtra(EXTRA_KEY_DISPLAY_NAME, displayName);
        intent.putExtra(EXTRA_KEY_IN_CALLING, source == 0);
        if (config != null) {
            intent.putExtra("KEY_ACCOUNT", config.getAccount());
            intent.putExtra("KEY_CALL_TYPE", config.getChatType().getValue());
        }
        intent.putExtra(EXTRA_KEY_SOURCE, source);
        context.startService(intent);
    }

    private static final String EXTRA_KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private static final String EXTRA_KEY_SOURCE = "source";
    private static final String EXTRA_KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    private static final String EXTRA_KEY_IN_CALLING = "KEY_IN_CALLING";
    /**
     * Stays -1 until parseIntent reads the start intent; only 0 and 1 select a branch there.
     */
    public int source = -1;

    private AVChatData chatData;

    /**
     * The remote account, taken from the call data for source 0, the KEY_ACCOUNT extra for source
     * 1, or the data being answered in acceptIncomingCall.
     */
    private String account;
    private int callType;
    private String displayName;
    private String registerNum;
    private String doctorName;
    private boolean incomingCall = false;
    private boolean established = false;

    private CommandSender commandSender;
    private AVChatController avChatController;

    /**
     * Holds the video_status flag: true once the call is established, false when the call ends
     * through endCall, closeCall or the leave and timeout observers.
     */
    private CacheManager preferences;

    /**
     * Runs once, from parseIntent on the first start, so the controller is built with the parsed
     * chatData (null for source 1) and the timeout observer gets this call's incomingCall.
     */
    private void initialize() {
        commandSender = new CommandSender();
        avChatController = new AVChatController(this, chatData);
        registerObservers(true);
    }

    /**
     * callType can change mid-call: control command 6 sets it to video, so later events report the
     * new type.
     */
    private boolean isVideoCall() {
        return callType == AVChatType.VIDEO.getValue();
    }

    /**
     * Hangs up through the controller, clears video_status and stops the service; onDestroy then
     * posts the finish event and unregisters the observers.
     */
    private void endCall(int event) {
        avChatController.hangUp(event);
        preferences.put("video_status", false).apply();
        stopSelf();
    }

    /**
     * Receives the SDK's call-state callbacks while registerObservers has it registered; the
     * callbacks read the shared fields, so parseIntent must have set them first.
     */
    private AVChatStateObserver stateListener = new AVChatStateObserver() {
        @Override
        public void onUserJoined(String account) {
            Logger.info("SimpleAVChatStateObserver.class", "onUserJoin -------> " + account);
            commandSender.sendUserJoined(account, isVideoCall());
        }

        @Override
        public void onUserLeave(String account, int event) {
            Logger.debug("SimpleAVChatStateObserver.class", "onUserLeave --------> " + account + "   event：" + event);
            preferences.put("video_status", false).apply();
            // The call is ended first and the leave event is posted after, with the SDK's event
            // code passed on unchanged.
            endCall(2);
            commandSender.sendUserLevel(account, event, isVideoCall());
        }

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {
            // The file path is shown only when both the account and a non-empty path are given;
            // otherwise a generic message is shown.
            if (account != null && filePath != null && filePath.length() > 0) {
                ToastUtils.showShort("音视频录制已结束, 账号：" + account + " 录制文件已保存至：" + filePath);
            } else {
                ToastUtils.showShort("录制已结束.");
            }
        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {
            if (filePath != null && filePath.length() > 0) {
                ToastUtils.showShort("音频录制已结束, 录制文件已保存至：" + filePath);
            } else {
                ToastUtils.showShort("录制已结束.");
            }
        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {
            // No warning is shown for either call type.
            if (callType == AVChatType.VIDEO.getValue()) {
            }
        }

        @Override
        public void onCallEstablished() {
            Logger.debug("SimpleAVChatStateObserver.class", "onCallEstablished");
            preferences.put("video_status", true).apply();
            // Passes false, the same flag registerObservers uses when unregistering, so the
            // timeout observer is dropped once the call connects.
            ChatStateManager.getInstance().observeTimeout(timeoutObserver, false, incomingCall);
            // When getTimeBase returns 0, the current elapsedRealtime (for example 5000000 ms
            // since boot) becomes the call's start; a nonzero base is left untouched.
            if (avChatController.getTimeBase() == 0) {
                avChatController.setTimeBase(SystemClock.elapsedRealtime());
            }
            commandSender.sendCallEstablished(account, isVideoCall(), incomingCall);
            established = true;
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int error) {
            Logger.info("SimpleAVChatStateObserver.class", "audioFile --------> " + audioFile + " videoFile -> " + videoFile);
            handleConnectResult(code);
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            return true;
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            return true;
        }
    };

    /**
     * Only reports the join result: code 200 is logged, while 101, 401, 417 and any other code
     * each show a short toast with a fixed number appended. None of these cases ends the call.
     */
    protected void handleConnectResult(int code) {
        Logger.info("=============VC===========", "result code->" + code);
        switch (code) {
            case 200:
                Logger.info("=============VC===========", "onConnectServer success");
                break;
            case 101:
                ToastUtils.showShort("连接超时:" + 19);
                break;
            case 401:
                ToastUtils.showShort("验证失败:" + 10);
                break;
            case 417:
                ToastUtils.showShort("无效的channelId:" + 14);
                break;
            default:
                ToastUtils.showShort("连接服务器错误，直接退出:" + 10);
                break;
        }
    }

    /**
     * Source 0 requires KEY_CALL_CONFIG, or getChatType throws on null. Source 1 reads the callee's
     * account and call type that start() takes from the config. Any other source leaves account and callType as they were. A missing
     * KEY_CALL_CONFIG type in source 1 gives -1, which openCallScreen treats as not audio.
     */
    private void parseIntent(Intent intent) {
        // incomingCall is read before initialize, so the timeout observer is registered with this
        // start's direction.
        this.incomingCall = intent.getBooleanExtra(EXTRA_KEY_IN_CALLING, false);
        this.displayName = intent.getStringExtra(EXTRA_KEY_DISPLAY_NAME);
        this.source = intent.getIntExtra(EXTRA_KEY_SOURCE, -1);
        // A missing source extra gives -1; then neither branch runs and account, callType and
        // chatData keep their field defaults.
        switch (source) {
            case 0:
                chatData = (AVChatData) intent.getSerializableExtra(EXTRA_KEY_CALL_CONFIG);
                callType = chatData.getChatType().getValue();
                account = chatData.getAccount();
                break;
            case 1:
                account = intent.getStringExtra("KEY_ACCOUNT");
                registerNum = intent.getStringExtra("REGISTER_NUM");
                doctorName = intent.getStringExtra("DOCTOR_NAME");
                callType = intent.getIntExtra("KEY_CALL_TYPE", -1);
                break;
        }
        initialize();
        // openCallScreen must follow initialize because it uses avChatController and
        // commandSender.
        openCallScreen();
    }

    /**
     * Dialing runs from a posted message, so startCalling runs on a later turn of the creating
     * thread's loop, after callOut has asked for the call screen.
     */
    Handler callHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startCalling();
        }
    };

    /**
     * The same register flag goes to all eight registries: true from initialize, false from
     * onDestroy. incomingCall is read here, so teardown uses the value last parsed.
     */
    private void registerObservers(boolean register) {
        AVChatManager.getInstance().observeAVChatState(stateListener, register);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        ChatStateManager.getInstance().observeTimeout(timeoutObserver, register, incomingCall);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUp(phoneStateObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    /**
     * Plays the connecting sound and posts Type_onCalling before dialing, and the dial is always a
     * video call to account. On success the returned data replaces chatData in both this service
     * and the controller, so later hang-up and ack events are matched by its chat id.
     */
    private void startCalling() {
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
        commandSender.sendCalling(account, true);
        avChatController.outgoingCall(account, AVChatType.VIDEO, new ChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                chatData = data;
                avChatController.setChatData(chatData);
                if (PermissionUtils.isGranted(requiredPermissions)) {
                    cameraReady = true;
                } else {
                    ToastUtils.showShort("没有相机权限");
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                ToastUtils.showShort("呼叫失败:" + errorMsg);
                stopSelf();
            }
        });
    }

    /**
     * Audio calls only get a ring or connecting sound; no screen is opened for them. An incoming
     * video call opens a screen only for source 0. An outgoing video call opens its screen and then
     * dials. registerNum is only set for source 1.
     */
    private void openCallScreen() {
        if (callType == AVChatType.AUDIO.getValue()) {
            if (incomingCall) {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            }
        } else {
            if (incomingCall) {
                if (source == 0) {
                    avChatController.setChatData(chatData);
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
                    commandSender.sendReceiving(account, true);
                    ActivityUtils.getTopActivity();
                    VideoChatActivity.callIn(getApplication(), account, displayName);
                }
            } else {
                VideoChatActivity.callOut(getApplication(), account, displayName, registerNum);
                // callHandler handles this message by calling startCalling.
                callHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * pending is true only while acceptIncomingCall waits for the receive result; paused records a
     * Type_onPause until the next Type_onResume.
     */
    boolean pending = false;
    boolean paused = false;

    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            // chatData is first refreshed from the controller, so the chat id compared below is
            // the one the controller holds.
            chatData = avChatController.getChatData();
            Logger.debug("异常挂断", "异常挂断");
            // A notice with no current chat or with a different chat id is ignored, so only this
            // call is closed.
            if (chatData == null) {
                return;
            }
            if (chatData.getChatId() != event.getChatId()) {
                return;
            }
            // The remote hang-up is reported with the Type_onCallingTimeOut command, then
            // closeCall(2) closes the session.
            commandSender.sendCallingTimeOut(account, isVideoCall());
            closeCall(2);
        }
    };

    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Acks are matched against the controller's chat data, which for an outgoing call is
            // set in startCalling's success callback.
            AVChatData data = avChatController.getChatData();

            if (data != null && data.getChatId() == ackInfo.getChatId()) {
                // Busy closes with event 6, which closeCall turns into hangUp(2), and reject
                // closes the session with 5. Agree stops the sound, marks the controller's call as
                // established and posts Type_onCallAgree with the chat id as text, so chat id 123
                // becomes "123".
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    closeCall(6);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    closeCall(5);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                    AVChatSoundPlayer.instance().stop();
                    avChatController.isCallEstablished.set(true);
                    established = true;
                    commandSender.sendCallAgree(account, isVideoCall(), ackInfo.getChatId() + "");
                }
            }
        }
    };

    Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer seconds) {
            // Posts the receiving timeout, clears video_status and ends the call through endCall
            // with event 19.
            commandSender.sendReceivingTimeOut(account, isVideoCall());
            preferences.put("video_status", false).apply();
            endCall(19);
        }
    };

    Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent controlInfo) {
            handleControlEvent(controlInfo);
        }
    };

    /**
     * Set true after a successful receive, or after a successful outgoing call when camera
     * permission is granted.
     */
    private boolean cameraReady = false;

    /**
     * Answers as a video call whatever callType says, using the data passed in, which must be
     * non-null since getAccount is called on it. account is reset from that data, and pending
     * brackets the asynchronous receive.
     */
    private void acceptIncomingCall(final AVChatData data) {
        pending = true;
        this.chatData = data;
        avChatController.setChatData(data);
        account = chatData.getAccount();
        avChatController.receive(AVChatType.VIDEO, new ChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                pending = false;
                cameraReady = true;
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                pending = false;
                stopSelf();
            }
        });
    }

    private void handleControlEvent(AVChatControlEvent controlInfo) {
        // Control commands for any chat other than the SDK's current one are dropped.
        if (AVChatManager.getInstance().getCurrentChatId() != controlInfo.getChatId()) {
            return;
        }

        // 3 and 4 post remote video on and off, and 5 runs switchAudioToVideo. 6 sets callType to
        // video before posting the agree event, so isVideoCall already reports true. 7 shows a
        // toast, 8 posts the video-to-audio event, and other values are ignored.
        switch (controlInfo.getControlCommand()) {
            case 3:
                commandSender.sendRemoteVideoOn(account, isVideoCall());
                break;
            case 4:
                commandSender.sendRemoteVideoOff(account, isVideoCall());
                break;
            case 5:
                switchAudioToVideo();
                break;
            case 6:
                callType = AVChatType.VIDEO.getValue();

                commandSender.sendAudioToVideoAgree(account, isVideoCall());
                break;
            case 7:
                ToastUtils.showShort("对方不同意音频切换成视频");
                break;
            case 8:
                commandSender.sendVideoToAudio(account, isVideoCall());
                break;
            default:
                break;
        }
    }

    /**
     * Replies to a switch request by sending control command 6 for the current chatData, which
     * must be set. The agree event is posted only on success; failure and exception are just
     * logged, and callType is not changed here.
     */
    public void switchAudioToVideo() {
        AVChatManager.getInstance().sendControlCommand(chatData.getChatId(), (byte) 6, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.log("=============VC===========", "receiveAudioToVideo onSuccess");
                commandSender.sendAudioToVideoAgree(account, isVideoCall());
            }

            @Override
            public void onFailed(int code) {
                Logger.log("=============VC===========", "receiveAudioToVideo onFailed");
            }

            @Override
            public void onException(Throwable exception) {
                Logger.log("=============VC===========", "receiveAudioToVideo onException");
            }
        });
    }

    /**
     * Event 6 hangs up with 2 instead of closing the session; busy acks and phone-state changes
     * use this path. Any other event closes the session with that value. sendIntentMessage is then
     * called with null for FloatingService before the service stops.
     */
    private void closeCall(int event) {
        preferences.put("video_status", false).apply();
        if (event == 6) {
            avChatController.hangUp(2);
        } else {
            avChatController.closeSession(event);
        }
        sendIntentMessage(null, FloatingService.class);
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandMessage(Command command) {
        // Null messages and messages without a type are ignored. Types not listed below, including
        // every type CommandSender posts, fall through with no effect.
        if (command == null) {
            return;
        }
        if (command.type == null) {
            return;
        }
        if (command.type.equals("Type_onResume")) {
            // Resume acts only after a pause, so a second resume or one with no prior pause does
            // nothing.
            if (paused) {
                avChatController.resumeVideo();
                paused = false;
            }
        } else if (command.type.equals("Type_onPause")) {
            // paused is set first, so a later Type_onResume still calls resumeVideo. The call
            // goes on; only the preview stops until then.
            paused = true;
            AVChatManager.getInstance().stopVideoPreview();
        } else if (command.type.equals("Type_onDestory")) {

        } else if (command.type.equals("Type_hangUp")) {
            endCall(2);
        } else if (command.type.equals("Type_receiveCall")) {
            // Accepts with the chatData stored by parseIntent, which is set only for source 0.
            acceptIncomingCall(chatData);
        } else if (command.type.equals("Type_mute")) {
            // Both mute requests toggle: the current state is read and its opposite applied, so
            // two requests in a row restore the first state.
            boolean mute = AVChatManager.getInstance().isAllRemoteAudioMuted();
            AVChatManager.getInstance().muteAllRemoteAudio(!mute);
        } else if (command.type.equals("Type_MicrophoneMute")) {
            boolean mute = AVChatManager.getInstance().isMicrophoneMute();
            AVChatManager.getInstance().setMicrophoneMute(!mute);
        } else if (command.type.equals("Type_switchCamera")) {
            avChatController.switchCamera();
        } else if (command.type.equals("Type_switchLocalAndRemote")) {

        } else if (command.type.equals("Type_switchToAudio")) {

        } else if (command.type.equals("Type_switchToVideo")) {

        } else if ("Type_closeCamera".equals(command.type)) {//关闭摄像头
            // Close and open camera only mute or unmute the local video stream; the call itself
            // goes on.
            AVChatManager.getInstance().muteLocalVideo(true);
        } else if ("Type_openCamera".equals(command.type)) {//打开摄像头
            AVChatManager.getInstance().muteLocalVideo(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncomingMessage(IncomingMessage message) {
        if (message == null) {
            return;
        }
        // Only Type_ShowVideoUi is handled; it opens the audio-to-video screen for the current
        // account with the message's time.
        if (message.type == IncomingMessage.Type_ShowVideoUi) {
            VideoChatActivity.callInAudioToVideo(getApplication(), account, message.time);
        }
    }

    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            // Acks for any other chat, or arriving with no chatData, are ignored.
            if (chatData == null || chatData.getChatId() != ackInfo.getChatId()) {
                return;
            }
            // Stops the sound, then maps the client type (1 Android, 2 iOS, 16 Web, 4 Windows, 64
            // Mac) to a name for the toast. The toast text depends on whether the event is the
            // agree ack. Unknown types show nothing, but the service stops in every matching case.
            AVChatSoundPlayer.instance().stop();
            String client = null;
            switch (ackInfo.getClientType()) {
                case 1:
                    client = "Android";
                    break;
                case 2:
                    client = "iOS";
                    break;
                case 16:
                    client = "Web";
                    break;
                case 4:
                    client = "Windows";
                    break;
                case 64:
                    client = "Mac";
                    break;
                default:
                    break;
            }
            if (client != null) {
                ToastUtils.showShort("通话已在" + client + "端被"
                        + (ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "接听！" : "拒绝！"));
            }
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The finish event is posted, then an IncomingMessage of type Type_HangUp goes through
        // postEvent, and only then are the observers removed.
        commandSender.sendFinish(isVideoCall());
        IncomingMessage incomingMessage = new IncomingMessage();
        incomingMessage.type = IncomingMessage.Type_HangUp;
        postEvent(incomingMessage);
        registerObservers(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a call is live (another incoming call) leaves that call as it is.
        if (avChatController == null) {
            parseIntent(intent);
        }
        // The cache is fetched after parseIntent on every start, so code reached from parseIntent
        // on the first start must not use preferences.
        preferences = CacheManager.getInstance("hykd");
        return super.onStartCommand(intent, flags, startId);
    }

    Observer<Integer> phoneStateObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer callState) {
            // Any reported phone state closes the call with event 6, that is hangUp(2) in
            // closeCall; the state value itself is not checked.
            closeCall(6);
        }
    };

    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only a status for which wontAutoLogin is true ends the call: the sound stops, the
            // account is logged out and the service stops, without going through closeCall.
            if (code.wontAutoLogin()) {
                AVChatSoundPlayer.instance().stop();
                AccountManager.getInstance().logout(getApplicationContext());
                stopSelf();
            }
        }
    };
}
