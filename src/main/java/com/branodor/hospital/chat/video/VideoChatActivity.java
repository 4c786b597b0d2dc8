/*
 * Runs the full-screen one-to-one video call screen. The static launchers put a CallType and
 * account extras into the intent. onCreate then shows the outgoing, incoming or audio-to-video
 * state and creates a CallController whose listener callbacks move the screen between the
 * call-out, incoming and in-call layouts and keep callState current. The local camera is shown in
 * the small window and the remote stream in the large one, and both renderers are bound through
 * AVChatManager. A one-second timer counts elapsedTime. Leaving an active call with Back or Home
 * hands the call to FloatingService with that elapsed time, instead of finishing the activity.
 */
package com.branodor.hospital.chat.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.branodor.hospital.chat.R;
import com.branodor.hospital.chat.core.AccountManager;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.data.model.chat.IncomingMessage;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.data.view.IncomingView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nrtc.video.render.IVideoRender;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VideoChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by releaseVideo so that video is torn down at most once; showLocalCall, showRemoteCall
     * and switchAudioToVideo clear it again for a new video session.
     */
    private boolean released = false;
    private boolean inCall = false;

    /**
     * The renders currently attached to the local camera and the remote stream. rebindVideoRenders
     * exchanges them, while localRenderer and remoteRenderer stay in the small and large layouts
     * respectively.
     */
    private IVideoRender localRender;
    private IVideoRender remoteRender;
    private AVChatSurfaceViewRenderer localRenderer;
    private AVChatSurfaceViewRenderer remoteRenderer;
    /**
     * Swapped by swapVideoAccounts on every tap of the small window, so after an odd number of
     * taps localAccount holds the other party.
     */
    private String localAccount;
    private String remoteAccount;


    private CallController callController;
    private RelativeLayout largeVideoLayout;
    private RelativeLayout smallVideoLayout;

    /**
     * Overwritten in onCreate from the CallType extra: 1 is incoming, 2 is outgoing, 3 is audio
     * switched to video, and -1 means the extra is missing.
     */
    private int callType = 2;
    /**
     * Account passed in the launch intent; switchToSmallWindow puts it into the floating-window
     * message.
     */
    private String account;
    private String displayName;
    private String registerNumber;
    private long initialTime;
    private IncomingMessage incomingMessage;


    private boolean cameraOpen = true;
    private int callState;//当前聊天功能状态0：无状态 1：拨打视频 2：来电 3：当前视频 4：通话结束


    private RelativeLayout controlRela;
    private View smallWindowButton;
    private View cameraExchangeButton;
    private TextView timerText;
    private LinearLayout controlBottomLayout;
    private View audioToggleButton;
    private View hangupButton;
    private View voiceButton;
    private View closeCameraButton;

    private RelativeLayout callOutLayout;
    private View backButton;
    private ImageView userIcon;
    private TextView callTipText;
    private View handleButton;
    private Disposable timerDisposable;
    private RelativeLayout incomeLayout;
    private RelativeLayout userLayout;
    private ImageView userImage;
    private TextView userNameText;
    private View receiveButton;
    private View refuseButton;
    private RelativeLayout phoneingLayout;

    /**
     * Seconds shown on the timer; startTimer adds one on each tick, and showCallingState and
     * showIncomingState reset it to 0.
     */
    private long elapsedTime = 0;
    private String targetAccount;
    private String doctorName;


    /**
     * A view may have only one parent, so the surface is removed from wherever it sits before
     * being added; clearing the layout first leaves exactly one surface in it.
     */
    private void placeInLargeVideo(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeVideoLayout.removeAllViews();
        largeVideoLayout.addView(surfaceView);
        // The large surface stays in the normal media layer so that the small surface, which is
        // marked as an overlay, draws on top of it.
        surfaceView.setZOrderMediaOverlay(false);
    }

    private void placeInSmallVideo(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallVideoLayout.removeAllViews();
        smallVideoLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        // Unlike the large layout, the small layout is made visible here, because hideVideoViews
        // may have hidden it.
        smallVideoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Lets an incoming or outgoing call appear over the lock screen and turn the display on, and
     * keeps it on for the rest of the call.
     */
    private void wakeUpScreen() {
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
    }

    /**
     * NEW_TASK lets callers start this screen from a non-activity context such as a service; no
     * RegisterNumber is passed for incoming calls.
     */
    public static void callIn(Context context, String account, String name) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra("CallType", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AccountType", account);
        intent.putExtra("DisplayNameType", name);
        context.startActivity(intent);
    }


    /**
     * TimeType carries the seconds already spent in the audio call, so that the video timer
     * continues from that value.
     */
    public static void callInAudioToVideo(Context context, String account, long time) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra("CallType", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AccountType", account);
        intent.putExtra("TimeType", time);
        context.startActivity(intent);
    }


    public static void callOut(Context context, String account, String name, String registerNumber) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra("CallType", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AccountType", account);
        intent.putExtra("DisplayNameType", name);
        intent.putExtra("RegisterNumber", registerNumber);
        context.startActivity(intent);
    }


    /**
     * The renders are swapped first and the account fields after. Example: with own account A and
     * peer B, the first tap calls rebind(A, B), which keys the remote render to B, and then the
     * fields become local=B and remote=A. The second tap calls rebind(B, A), and the remote render
     * is still keyed to B.
     */
    private void swapVideoAccounts() {
        rebindVideoRenders(localAccount, remoteAccount);

        String previousRemoteAccount = remoteAccount;
        remoteAccount = localAccount;
        localAccount = previousRemoteAccount;
    }

    /**
     * 更换预览窗口
     */
    private void rebindVideoRenders(String previewAccount, String fullAccount) {

        // The remote render must always be keyed to the other party, so if the account passed in
        // is the user's own, the other argument is used instead.
        if (TextUtils.equals(previewAccount, AccountManager.getAccount())) {
            previewAccount = fullAccount;
        }

        // On the first swap neither render has been recorded yet, so they are seeded from the two
        // renderers before being exchanged.
        if (remoteRender == null && localRender == null) {
            localRender = localRenderer;
            remoteRender = remoteRenderer;
        }

        IVideoRender temp = localRender;
        localRender = remoteRender;
        remoteRender = temp;


        // Both streams are detached (null renderer, last argument 0) before being re-attached with
        // the exchanged renders, so neither renderer is bound to two streams at once. The camera
        // then draws into the surface that used to show the peer, and the peer into the other
        // surface.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(previewAccount, null, false, 0);
        AVChatManager.getInstance().setupLocalVideoRender(localRender, false, 2);
        AVChatManager.getInstance().setupRemoteVideoRender(previewAccount, remoteRender, false, 2);
    }


    /**
     * Fresh renderers replace the ones made in onCreate, and video plus preview are enabled before
     * the views are bound. Binding the local view first also unmutes the camera if it was muted
     * during the audio call.
     */
    public void switchAudioToVideo(String account) {
        remoteAccount = account;
        localAccount = AccountManager.getAccount();
        released = false;
        localRenderer = new AVChatSurfaceViewRenderer(getActivity());
        remoteRenderer = new AVChatSurfaceViewRenderer(getActivity());
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();

        // UI
        showLocalCall(localAccount);
        if (AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(false);
        }
        showRemoteCall(account);


    }

    /**
     * 切换对方视频进入小窗口状态
     */
    public void switchToSmallWindow() {

        // The message is built from the intent account and the current elapsedTime, so the
        // floating window can continue the call timer.
        IncomingMessage incomingMessage = new IncomingMessage();
        incomingMessage.type = IncomingMessage.Type_ShowAudioUi;
        incomingMessage.account = account;
        incomingMessage.time = getElapsedTime();

        showFloatingWindow(incomingMessage);
    }


    /**
     * 摄像机关闭显示
     */
    public void showCameraClosed() {
        AVChatManager.getInstance().muteLocalVideo(true);
        // The local renderer is painted black while the camera is muted; openCamera restores it to
        // transparent.
        localRenderer.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
        closeCameraButton.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_camera_closed));
    }


    public void disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    public void finishActivity() {

        // canFinish is an overridable gate; in this class it always allows finishing.
        if (canFinish()) {
            finish();
        }


    }

    public long getElapsedTime() {
        return this.elapsedTime;
    }

    /**
     * 显示远端视频
     */
    public void showRemoteCall(String remoteAccount) {
        // Showing the remote view also hides the call-out and incoming layouts and restarts the
        // timer, which keeps counting from the current elapsedTime.
        this.remoteAccount = remoteAccount;
        callOutLayout.setVisibility(View.INVISIBLE);
        incomeLayout.setVisibility(View.INVISIBLE);
        phoneingLayout.setVisibility(View.VISIBLE);
        largeVideoLayout.setVisibility(View.VISIBLE);

        startTimer();

        // If the given account is the user's own, the camera is sent to the large surface through
        // the local render instead of a remote stream.
        if (AccountManager.getAccount().equals(remoteAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(remoteRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(remoteAccount, remoteRenderer, false, 2);
        }

        remoteRender = remoteRenderer;

        // The renderer is placed in the large layout after it is bound to the stream, and then
        // inCall and released mark an active video session.
        placeInLargeVideo(remoteRenderer);

        released = false;
        inCall = true;
    }

    /**
     * 加载本地视图
     *
     * @param localAccount
     */
    public void showLocalCall(String localAccount) {
        this.localAccount = localAccount;

        callOutLayout.setVisibility(View.INVISIBLE);
        incomeLayout.setVisibility(View.INVISIBLE);
        phoneingLayout.setVisibility(View.VISIBLE);
        smallVideoLayout.setVisibility(View.VISIBLE);

        // The local render is detached and then re-attached, so that a renderer left bound from an
        // earlier session is replaced by the current localRenderer.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
        placeInSmallVideo(localRenderer);
        localRender = localRenderer;

        released = false;
    }

    /**
     * Hides the three state layouts and stops the timer but leaves the video layouts alone;
     * releaseVideo and onDestroy both use it.
     */
    public void resetCallViews() {
        callOutLayout.setVisibility(View.INVISIBLE);
        incomeLayout.setVisibility(View.INVISIBLE);
        phoneingLayout.setVisibility(View.INVISIBLE);

        disposeTimer();
    }

    public void openCamera() {
        AVChatManager.getInstance().muteLocalVideo(false);
        localRenderer.setBackgroundColor(Color.TRANSPARENT);
        closeCameraButton.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_camera_close));
    }

    /**
     * The released guard makes repeated end-of-call signals harmless; preview is stopped before
     * video is disabled.
     */
    public void releaseVideo() {
        if (released) {
            return;
        }

        inCall = false;
        released = true;

        resetCallViews();

        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
    }

    public void hideLargeVideo() {
        largeVideoLayout.setVisibility(View.INVISIBLE);
    }

    public void showLargeVideo() {
        largeVideoLayout.setVisibility(View.VISIBLE);
    }


    /**
     * set method
     */
    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }


    /**
     * Called after toggleSpeaker with AVChatManager's all-remote-audio-muted flag, so the icon
     * follows the SDK state rather than a local copy.
     */
    public void updateSpeakerIcon(boolean speakerMuted) {
        if (speakerMuted) {
            voiceButton.setBackgroundResource(R.drawable.video_ysq_close_icon);
        } else {
            voiceButton.setBackgroundResource(R.drawable.video_ysq_gray_icon);
        }
    }

    public void updateMicIcon(boolean micMuted) {
        if (micMuted) {
            audioToggleButton.setBackgroundResource(R.drawable.video_ysq_laba_icon_1);
        } else {
            audioToggleButton.setBackgroundResource(R.drawable.video_ysq_laba_icon_2);
        }
    }

    /**
     * 设置对方账号
     *
     * @param account
     */
    public void setTargetAccount(String account) {
        this.targetAccount = account;
    }

    /**
     * 显示正在呼叫
     */
    public void showCallingState() {
        // Resetting the timer here means a call that is later connected starts counting from zero.
        // doctorName must already be set, which onCreate does before choosing the state.
        setElapsedTime(0);
        callOutLayout.setVisibility(View.VISIBLE);
        incomeLayout.setVisibility(View.INVISIBLE);
        phoneingLayout.setVisibility(View.INVISIBLE);
        callTipText.setText("正在呼叫" + doctorName + "...");
    }

    /**
     * 显示呼入文本框
     */
    public void showIncomingState(String targetAccount) {
        setElapsedTime(0);
        // Records the caller account so the incoming layout matches the account reported by the
        // controller callback.
        this.targetAccount = targetAccount;
        callOutLayout.setVisibility(View.INVISIBLE);
        incomeLayout.setVisibility(View.VISIBLE);
        phoneingLayout.setVisibility(View.INVISIBLE);
        userNameText.setText("医生:" + doctorName);
    }

    /**
     * 浮动窗口通话
     */
    public void showFloatingWindow(IncomingMessage incomingMessage) {

        // Kept in a field so that onActivityResult can start the service with the same message
        // after the overlay permission is granted.
        this.incomingMessage = incomingMessage;

        // From Android M on, drawing over other apps needs a runtime grant. Without it, a dialog
        // sends the user to the system settings with request code 1001 and the activity stays
        // open. Below M, the service is started and the activity finishes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                com.kongzue.dialog.v3.MessageDialog.build(this)
                        .setStyle(DialogSettings.STYLE.STYLE_MATERIAL)
                        .setTheme(DialogSettings.THEME.LIGHT)
                        .setTitle("悬浮窗")
                        .setMessage("当前无权限，请打开悬浮窗权限")
                        .setOkButton("允许").setCancelButton("取消").setOnOkButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        //open float window permission
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1001);
                        return false;
                    }
                }).show();
            } else {
                Intent intent = new Intent(this, FloatingService.class);
                intent.putExtra("income_message", incomingMessage);
                this.startService(intent);
                this.finish();
            }
        } else {
            Intent intent = new Intent(this, FloatingService.class);
            intent.putExtra("income_message", incomingMessage);
            this.startService(intent);
            this.finish();
        }
    }

    //每隔一秒更改一次计时
    public void startTimer() {
        // Any earlier subscription is disposed first, so repeated calls from showRemoteCall never
        // run two timers at once.
        if (null != timerDisposable) {
            timerDisposable.dispose();
        }
        // interval(0, 1s) fires immediately and then every second. Ticks are delivered on the main
        // thread so the TextView can be updated. Example: after an audio-to-video switch with
        // TimeType 42, the first tick shows 43.
        Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored as soon as the subscription starts, so
                        // disposeTimer can stop it even before the first tick.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        elapsedTime++;
                        String time = IncomingView.formatTime(elapsedTime);
                        // The text is only updated when formatTime returns a value.
                        if (time != null) {
                            timerText.setText(time);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 隐藏视图
     */
    public void hideVideoViews() {
        largeVideoLayout.setVisibility(View.INVISIBLE);
        smallVideoLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Empty hook that every controller callback except onCallAccepted calls before touching the
     * UI; subclasses can override it to read the Command.
     */
    protected void handleCallInfo(Command params) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request 100 is PermissionsActivity, started when the user accepts a call without
            // camera or audio permissions; on success the call is accepted.
            if (requestCode == 100) {
                callController.acceptCall();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // The overlay settings screen is handled in the cancelled branch, and the real outcome
            // is read back from canDrawOverlays rather than from the result code.
            if (requestCode == 1001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtils.showShort("授权失败");
                } else {
                    ToastUtils.showShort("授权成功");
                    Intent intent = new Intent(this, FloatingService.class);
                    intent.putExtra("income_message", incomingMessage);
                    this.startService(intent);
                    this.finish();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The call-out cancel, in-call hang-up and incoming refuse buttons all just call hangUp;
        // the screen closes when onCallEnded arrives.
        if (v.getId() == R.id.handle) {
            callController.hangUp();
        } else if (v.getId() == R.id.lock_or_open_audio) {
            callController.toggleMicrophone();
            updateMicIcon(AVChatManager.getInstance().isMicrophoneMute());
        } else if (v.getId() == R.id.phone_call_hangup) {
            callController.hangUp();
        } else if (v.getId() == R.id.voice) {
            callController.toggleSpeaker();
            updateSpeakerIcon(AVChatManager.getInstance().isAllRemoteAudioMuted());
        } else if (v.getId() == R.id.back) {
            // Back also hangs up but finishes at once, without waiting for onCallEnded and without
            // the canFinish gate.
            callController.hangUp();
            finish();
        } else if (v.getId() == R.id.change_to_smallwindow) {
            switchToSmallWindow();
        } else if (v.getId() == R.id.camera_exchange) {
            callController.switchCamera();
        } else if (v.getId() == R.id.small_video) {
            // The local renders and accounts are swapped before the controller is told, so the
            // views are already re-bound when swapVideo runs.
            swapVideoAccounts();
            callController.swapVideo();
        } else if (v.getId() == R.id.income_receive) {
            // The call is accepted only when storage, camera and microphone are all granted.
            // Otherwise PermissionsActivity asks for them and the result comes back as request
            // 100.
            if (UiHelper.hasPermissions(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO)) {
                callController.acceptCall();
            } else {
                Intent intent = new Intent(this, PermissionsActivity.class);
                intent.putExtra("dialogHint", "必须打开相机相关权限，否则将无法使用视频通话！");
                intent.putExtra("permissionsArray", new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                });
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.income_refuse) {
            callController.hangUp();
        } else if (v.getId() == R.id.close_camera) {
            // cameraOpen starts true, so the first tap closes the camera. Each branch tells the
            // controller first and then updates the local view and icon.
            if (cameraOpen) {
                callController.closeCamera();
                showCameraClosed();
                ToastUtils.showShort("摄像头已关闭");
                cameraOpen = false;
            } else {
                callController.openCamera();
                openCamera();
                ToastUtils.showShort("摄像头已打开");
                cameraOpen = true;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videochat_activity_layout);


        // Renderers are created before the views are looked up; switchAudioToVideo may replace
        // them later in this method.
        localRenderer = new AVChatSurfaceViewRenderer(getActivity());
        remoteRenderer = new AVChatSurfaceViewRenderer(getActivity());

        /**
         * UI Init
         */
        callOutLayout = findViewById(R.id.call_out_layout);
        backButton = findViewById(R.id.back);
        userIcon = findViewById(R.id.user_icon);
        callTipText = findViewById(R.id.call_tip);
        handleButton = findViewById(R.id.handle);

        incomeLayout = findViewById(R.id.income_layout);
        userLayout = findViewById(R.id.user_rela);
        userImage = findViewById(R.id.user_image);
        userNameText = findViewById(R.id.user_name);
        receiveButton = findViewById(R.id.income_receive);
        refuseButton = findViewById(R.id.income_refuse);

        phoneingLayout = findViewById(R.id.phoneing_layout);

        largeVideoLayout = findViewById(R.id.large_video);
        smallVideoLayout = findViewById(R.id.small_video);
        controlRela = findViewById(R.id.control_rela);
        smallWindowButton = findViewById(R.id.change_to_smallwindow);
        cameraExchangeButton = findViewById(R.id.camera_exchange);
        timerText = findViewById(R.id.timer);
        controlBottomLayout = findViewById(R.id.control_bottom);
        audioToggleButton = findViewById(R.id.lock_or_open_audio);
        hangupButton = findViewById(R.id.phone_call_hangup);
        voiceButton = findViewById(R.id.voice);
        closeCameraButton = findViewById(R.id.close_camera);

        /**
         * Widget Events
         */
        handleButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        audioToggleButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        smallWindowButton.setOnClickListener(this);
        cameraExchangeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        smallVideoLayout.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        closeCameraButton.setOnClickListener(this);

        /**
         * get call type
         */
        callType = getIntent().getIntExtra("CallType", -1);
        account = getIntent().getStringExtra("AccountType");
        registerNumber = getIntent().getStringExtra("RegisterNumber");
        displayName = getIntent().getStringExtra("DisplayNameType");

        // The doctor name is set before showIncomingState or showCallingState, because both use it
        // in their text.
        setDoctorName(displayName);

        setTargetAccount(account);

        if (callType == 1) {//来电
            showIncomingState(account);
            callState = 2; //说明是来电
        } else if (callType == 2) {//拨打
            showCallingState();
            callState = 1;//说明是打出电话
        } else if (callType == 3) {//语音切视频

            // UI
            initialTime = getIntent().getLongExtra("TimeType", 0);
            setElapsedTime(initialTime);

            updateMicIcon(AVChatManager.getInstance().isMicrophoneMute());

            switchAudioToVideo(account);
            callState = 3;
        }


        // Subclass hook, run after the initial state is on screen but before the controller and
        // its listener are created.
        init();

        /**
         * 数值无意义
         */
        if (callType == -1) {
            // Without a valid call type the screen is not woken and no controller or listener is
            // created.
            return;
        }

        /**
         * 亮屏
         */
        wakeUpScreen();

        /**
         * call controller
         */
        callController = new CallController();


        /**
         * call backs
         */
        callController.setCallListener(new CallController.CallListener() {
            @Override
            public void onCallAccepted(Command params) {
                // Accepting only logs the register number; the in-call views appear through
                // onCallConnected and onRemoteJoined.
                Logger.log("门诊号============", registerNumber);
            }

            @Override
            public void onIncomingCall(Command params) {
                handleCallInfo(params);

                // UI
                showIncomingState(params.remoteAccount);
                // Each callback that changes the visible phase also updates callState, which
                // decides what Back and Home do.
                callState = 2;

            }

            @Override
            public void onRemoteJoined(Command params) {
                handleCallInfo(params);

                // UI
                showRemoteCall(params.remoteAccount);

            }

            @Override
            public void onRemoteCameraOpened(Command params) {
                handleCallInfo(params);
                ToastUtils.showShort("对方打开了摄像头");

                // UI
                showLargeVideo();
            }

            @Override
            public void onOutgoingCall(Command params) {
                handleCallInfo(params);

                // UI
                showCallingState();
                callState = 1;

            }

            @Override
            public void onRemoteCameraClosed(Command params) {
                handleCallInfo(params);
                ToastUtils.showShort("对方关闭了摄像头");

                // UI
                hideLargeVideo();
            }

            @Override
            public void onCallConnected(Command params) {
                handleCallInfo(params);

                // UI
                showLocalCall(params.localAccount);
                callState = 3;

            }

            @Override
            public void onTimeout(Command params) {
                // A timeout only shows a toast; the screen is closed by the end-of-call path, not
                // here.
                ToastUtils.showShort("连接超时，对方已离开！");
                handleCallInfo(params);
            }

            @Override
            public void onHangUp(Command params) {
                handleCallInfo(params);

            }

            @Override
            public void onCallEnded(Command params) {
                handleCallInfo(params);
                // Video is released and callState set to 4 before finishing, so a key press
                // arriving meanwhile falls through to default handling.
                releaseVideo();
                callState = 4;

                finishActivity();

            }

            @Override
            public void onSwitchToVideo(Command params) {
                handleCallInfo(params);

                // UI
                switchAudioToVideo(params.remoteAccount);

            }

            @Override
            public void onVideoHidden(Command params) {
                handleCallInfo(params);
                hideVideoViews();
            }
        });


    }

    /**
     * The timer is also disposed here and the controller stops listening, so neither ticks nor
     * commands reach views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetCallViews();
        if (callController != null) {
            callController.setCallListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //keyCode == 4===>>返回按钮，keyCode ==3==>>Home键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // During an active video call, Back moves the call to the floating window instead of
            // ending it. While calling out or ringing, Back hangs up and closes the screen. In
            // states 0 and 4 the key gets the default handling.
            if (callState == 3) {  //视频接听==大窗==>小窗
                switchToSmallWindow();
                return true;
            } else if (callState == 1) {   //视频拨打
                callController.hangUp();
                finishActivity();
                return true;
            } else if (callState == 2) {   //来电
                callController.hangUp();
                finishActivity();
                return true;
            }

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {   //Home键
            // Home uses the same mapping as Back.
            if (callState == 3) {
                switchToSmallWindow();
                return true;
            } else if (callState == 1) {   //视频拨打
                callController.hangUp();
                finishActivity();
                return true;
            } else if (callState == 2) {   //来电
                callController.hangUp();
                finishActivity();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 子类重写
     */
    public void init() {
    }


    /**
     * Subclasses may override this to keep the screen open when finishActivity is called; the
     * call-end path and the Back and Home key handling go through it.
     */
    public boolean canFinish() {
        return true;
    }


}
