// Stand-in for the NIM call SDK (IM and call service, not served): one call at a time, its observers, the local
// media switches and the renders bound to the streams. The deliver* methods are the far side (the doctor's client and
// the server; a test drives them). Events and answers reach the app on the main looper, never inside a call here.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Keeps one current call id, with zero meaning none: call2 and accept2 refuse with 400 while rtc
 * is off and with 409 while a call is current, a matching hang-up or a callee answer other than
 * agree clears it, and control commands succeed only for the current nonzero id. Every answer and
 * event is posted to the main looper, and a state observer removed before the post runs is
 * skipped.
 */
public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();

    private final Set<AVChatStateObserver> stateObservers = new LinkedHashSet<>();
    private final Set<Observer<AVChatData>> incomingCallObservers = new LinkedHashSet<>();
    private final Set<Observer<AVChatCommonEvent>> hangUpObservers = new LinkedHashSet<>();
    private final Set<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new LinkedHashSet<>();
    private final Set<Observer<AVChatControlEvent>> controlObservers = new LinkedHashSet<>();
    private final Set<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new LinkedHashSet<>();

    private long nextChatId = 1000;
    private long currentChatId;
    private boolean rtcEnabled, videoEnabled, previewing, frontCamera = true;
    private boolean microphoneMute, allRemoteAudioMuted, localVideoMuted;
    private IVideoRender localRender;
    private final Map<String, IVideoRender> remoteRenders = new HashMap<>();

    public static AVChatManager getInstance() {
        return instance;
    }

    private static <T> void register(Set<T> observers, T observer, boolean register) {
        if (register) observers.add(observer); else observers.remove(observer);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        register(stateObservers, observer, register);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        register(incomingCallObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        register(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        register(calleeAckObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        register(controlObservers, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        register(onlineAckObservers, observer, register);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void enableRtc() {
        rtcEnabled = true;
    }

    /** Leaves the channel: the media switches and renders go back to their first state. */
    public void disableRtc() {
        rtcEnabled = videoEnabled = previewing = false;
        microphoneMute = allRemoteAudioMuted = localVideoMuted = false;
        localRender = null;
        remoteRenders.clear();
    }

    /** Dials: the call gets a new id at once and becomes the current call; the callee answers later. */
    public void call2(String account, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (!rtcEnabled || currentChatId != 0) {
            post(() -> callback.onFailed(rtcEnabled ? 409 : 400));
            return;
        }
        // Ids here count up in this process, so the first call gets 1001, while the real SDK takes
        // the call id from its server.
        final AVChatData data = new AVChatData(account, ++nextChatId, type, null);
        currentChatId = data.getChatId();
        post(() -> callback.onSuccess(data));
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        if (!rtcEnabled || currentChatId != 0) {
            post(() -> callback.onFailed(rtcEnabled ? 409 : 400));
            return;
        }
        currentChatId = chatId;
        post(() -> callback.onSuccess(null));
    }

    /** The callback may be null. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (chatId == currentChatId) {
            currentChatId = 0;
        }
        if (callback != null) post(() -> callback.onSuccess(null));
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    /** Reaches the other side only within the current call. */
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (chatId != 0 && chatId == currentChatId) {
            post(() -> callback.onSuccess(null));
        } else {
            post(() -> callback.onFailed(400));
        }
    }

    public boolean isAllRemoteAudioMuted() {
        return allRemoteAudioMuted;
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public boolean isMicrophoneMute() {
        return microphoneMute;
    }

    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void disableVideo() {
        videoEnabled = false;
    }

    public void startVideoPreview() {
        previewing = videoEnabled;
    }

    public void stopVideoPreview() {
        previewing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** The scaling type (0 fit, 2 balanced) changes nothing here. */
    public void setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        // The mirror flag is ignored as well and nothing is drawn into the render, while the real
        // SDK draws the local camera into it.
        localRender = render;
    }

    public void setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        if (render == null) remoteRenders.remove(account); else remoteRenders.put(account, render);
    }

    // The state the far side and a test see (stand-in only).

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public IVideoRender getLocalRender() {
        return localRender;
    }

    public IVideoRender getRemoteRender(String account) {
        return remoteRenders.get(account);
    }

    // The far side (stand-in only).

    public void deliverIncomingCall(AVChatData data) {
        NIMClient.deliver(incomingCallObservers, data);
    }

    public void deliverHangUp(long chatId) {
        if (chatId == currentChatId) currentChatId = 0;
        NIMClient.deliver(hangUpObservers, new AVChatCommonEvent(chatId));
    }

    public void deliverCalleeAck(long chatId, AVChatEventType event) {
        if (chatId == currentChatId && event != AVChatEventType.CALLEE_ACK_AGREE) currentChatId = 0;
        NIMClient.deliver(calleeAckObservers, new AVChatCalleeAckEvent(chatId, event));
    }

    public void deliverControl(long chatId, byte command) {
        NIMClient.deliver(controlObservers, new AVChatControlEvent(chatId, command));
    }

    public void deliverOnlineAck(long chatId, int clientType, AVChatEventType event) {
        NIMClient.deliver(onlineAckObservers, new AVChatOnlineAckEvent(chatId, clientType, event));
    }

    /** code 200 joined; 101 timeout, 401 auth failed, 417 bad channel. */
    public void deliverJoinedChannel(int code) {
        deliverState(o -> o.onJoinedChannel(code, null, null, 0));
    }

    public void deliverUserJoined(String account) {
        deliverState(o -> o.onUserJoined(account));
    }

    public void deliverCallEstablished() {
        deliverState(AVChatStateObserver::onCallEstablished);
    }

    public void deliverUserLeave(String account, int event) {
        deliverState(o -> o.onUserLeave(account, event));
    }

    private void deliverState(Consumer<AVChatStateObserver> event) {
        post(() -> {
            for (AVChatStateObserver o : new ArrayList<>(stateObservers)) {
                if (stateObservers.contains(o)) event.accept(o);
            }
        });
    }
}
