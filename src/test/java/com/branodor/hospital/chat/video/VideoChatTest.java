/*
 * Exercises the video call flow under Robolectric: incoming and outgoing calls, each way a call
 * ends, the in-call controls, the floating window and control messages from the doctor. Each test
 * builds VideoChatService and VideoChatActivity from the intents the app itself started, injects
 * call events through the AVChatManager deliver methods, then runs the main looper with idle.
 * RxJava's computation scheduler is replaced by a TestScheduler, so the call timer moves only when
 * a test advances the clock. idle also destroys the service once it has stopped itself, which
 * serviceDestroyed records and assertCallEnded checks.
 */
package com.branodor.hospital.chat.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.branodor.hospital.chat.R;
import com.branodor.hospital.chat.core.AccountManager;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The video consultation through the call service and its screen, with the NIM stand-in as the doctor's side. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {
    private static final String DOCTOR = "doctor7";
    /**
     * Static, so each test instance gets the next chat id: 501 for the first, 502 for the second,
     * and so on.
     */
    private static long nextChatId = 500;

    private final Application app = RuntimeEnvironment.getApplication();
    private final AVChatManager sdk = AVChatManager.getInstance();
    private final TestScheduler clock = new TestScheduler();
    private final long chatId = ++nextChatId;
    private ServiceController<VideoChatService> service;
    private ActivityController<VideoChatActivity> screen;
    /**
     * Set by idle once the service has stopped itself, so neither idle nor tearDown destroys it a
     * second time.
     */
    private boolean serviceDestroyed;

    @Before
    public void setUp() {
        // Every computation scheduler request returns clock, so timer intervals fire only on
        // advanceTimeBy or triggerActions.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AccountManager.setAccount("patient3");
        shadowOf(app).clearStartedServices(); // the app started its ForegroundService
    }

    @After
    public void tearDown() {
        // Closes whatever a test left open, then hangs up and turns off RTC on the SDK singleton
        // so no call carries over into the next test.
        if (screen != null && !screen.get().isDestroyed()) screen.pause().stop().destroy();
        if (service != null && !serviceDestroyed) service.destroy();
        sdk.hangUp2(sdk.getCurrentChatId(), null);
        sdk.disableRtc();
        // Puts the real schedulers back for other tests.
        RxJavaPlugins.reset();
    }

    private void idle() {
        // Robolectric records stopSelf without destroying the service, so idle destroys it here
        // and runs the looper again for whatever onDestroy posted.
        shadowOf(Looper.getMainLooper()).idle();
        if (service != null && !serviceDestroyed && shadowOf(service.get()).isStoppedBySelf()) {
            serviceDestroyed = true;
            service.destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private VideoChatActivity openScreen() {
        // The screen is built from the last activity the app started, so a call must already have
        // launched it.
        screen = Robolectric.buildActivity(VideoChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return screen.get();
    }

    private VideoChatActivity incomingCall() {
        // The incoming call makes the app start the service by intent; idling first lets that
        // start be recorded before the service is built from it.
        sdk.deliverIncomingCall(new AVChatData(DOCTOR, chatId, AVChatType.VIDEO, "王医生"));
        shadowOf(Looper.getMainLooper()).idle();
        service = Robolectric.buildService(VideoChatService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return openScreen();
    }

    private VideoChatActivity establishedCall() {
        // With all four permissions already granted, the receive button accepts directly, without
        // the PermissionsActivity round trip that the accept test goes through.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoChatActivity activity = incomingCall();
        click(activity, R.id.income_receive);
        // Joined channel, doctor joined, call established: the sequence that brings the screen to
        // its in-call layout.
        sdk.deliverJoinedChannel(200);
        sdk.deliverUserJoined(DOCTOR);
        sdk.deliverCallEstablished();
        idle();
        return activity;
    }

    private void click(VideoChatActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** utilcode's toasts show their text in a view of their own. */
    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static int background(View view) {
        // Backgrounds are compared by the drawable resource they were created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * An ended call means the service stopped itself, the screen is finishing, the SDK has no
     * current chat and "video_status" is false; the default of true makes a missing flag fail the
     * check.
     */
    private void assertCallEnded() {
        assertTrue(serviceDestroyed);
        assertTrue(screen.get().isFinishing());
        assertEquals(0, sdk.getCurrentChatId());
        assertFalse(app.getSharedPreferences("hykd", Context.MODE_PRIVATE).getBoolean("video_status", true));
    }

    @Test
    public void imDropDuringCallLogsOut() {
        establishedCall();
        // A KICKOUT status signs the account out and stops the service, even in the middle of a
        // call.
        NIMClient.getService(AuthServiceObserver.class).deliverOnlineStatus(StatusCode.KICKOUT);
        idle();
        assertNull(AccountManager.getAccount());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertTrue(serviceDestroyed);
    }

    @Test
    public void incomingCallRingsIsAcceptedAfterPermissionsAndHungUp() {
        VideoChatActivity activity = incomingCall();
        assertEquals("医生:王医生", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.income_layout).getVisibility());

        click(activity, R.id.income_receive);
        // Without granted permissions, accepting first asks PermissionsActivity, and the SDK holds
        // no chat until RESULT_OK comes back.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(0, sdk.getCurrentChatId());
        shadowOf(activity).receiveResult(ask, android.app.Activity.RESULT_OK, null);
        idle();
        assertEquals(chatId, sdk.getCurrentChatId());

        sdk.deliverJoinedChannel(200);
        sdk.deliverUserJoined(DOCTOR);
        sdk.deliverCallEstablished();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneing_layout).getVisibility());
        // Once the call is established, the doctor's render fills the large view.
        assertSame(sdk.getRemoteRender(DOCTOR), ((ViewGroup) activity.findViewById(R.id.large_video)).getChildAt(0));
        assertTrue(app.getSharedPreferences("hykd", Context.MODE_PRIVATE).getBoolean("video_status", false));
        // After the clock moves 2 seconds, the timer shows 00:03.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.timer)).getText().toString());

        click(activity, R.id.phone_call_hangup);
        assertCallEnded();
    }

    @Test
    public void refusedIncomingCallEnds() {
        click(incomingCall(), R.id.income_refuse);
        assertCallEnded();
    }

    @Test
    public void callerHangingUpEndsTheCall() {
        establishedCall();
        // A hang-up for another chat id is ignored; only the current chat's id ends the call.
        sdk.deliverHangUp(chatId + 1);
        idle();
        assertFalse(serviceDestroyed);
        sdk.deliverHangUp(chatId);
        idle();
        assertEquals("连接超时，对方已离开！", latestToast());
        assertCallEnded();
    }

    @Test
    public void unansweredCallTimesOut() {
        incomingCall();
        // At 59 seconds the call is still ringing; one more second ends it with the timeout toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        idle();
        assertFalse(serviceDestroyed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        assertEquals("连接超时，对方已离开！", latestToast());
        assertCallEnded();
    }

    @Test
    public void secondIncomingCallLeavesTheCallAsItIs() {
        VideoChatActivity activity = establishedCall();
        // A second call during an established one arrives as start command 2; after 60 more
        // seconds the first call is still in progress, so the second one neither replaces it nor
        // times it out.
        sdk.deliverIncomingCall(new AVChatData("doctor8", chatId + 100, AVChatType.VIDEO, "张医生"));
        shadowOf(Looper.getMainLooper()).idle();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        idle();
        assertFalse(serviceDestroyed);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneing_layout).getVisibility());
        click(activity, R.id.phone_call_hangup);
        assertCallEnded();
    }

    @Test
    public void phoneCallEndsTheVideoCall() {
        establishedCall();
        // A phone-state broadcast with the ringing state ends the video call.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle();
        assertCallEnded();
    }

    @Test
    public void callTakenOnAnotherDeviceStopsRinging() {
        incomingCall();
        // Acceptance acknowledged by another client stops the ringing; this test checks the toast,
        // the service and the screen, not the SDK's chat state.
        sdk.deliverOnlineAck(chatId, 2, AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE);
        idle();
        assertEquals("通话已在iOS端被接听！", latestToast());
        assertTrue(serviceDestroyed);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void inCallControlsChangeTheCallAndTheirIcons() {
        VideoChatActivity activity = establishedCall();
        // Each control toggles SDK state and swaps its icon, and a second tap brings back the
        // first icon.
        click(activity, R.id.lock_or_open_audio);
        assertTrue(sdk.isMicrophoneMute());
        assertEquals(R.drawable.video_ysq_laba_icon_1, background(activity.findViewById(R.id.lock_or_open_audio)));
        click(activity, R.id.lock_or_open_audio);
        assertEquals(R.drawable.video_ysq_laba_icon_2, background(activity.findViewById(R.id.lock_or_open_audio)));

        click(activity, R.id.voice);
        assertTrue(sdk.isAllRemoteAudioMuted());
        assertEquals(R.drawable.video_ysq_close_icon, background(activity.findViewById(R.id.voice)));

        click(activity, R.id.camera_exchange);
        assertFalse(sdk.isFrontCamera());
        click(activity, R.id.camera_exchange);

        click(activity, R.id.close_camera);
        assertTrue(sdk.isLocalVideoMuted());
        assertEquals(R.drawable.icon_camera_closed, background(activity.findViewById(R.id.close_camera)));
        click(activity, R.id.close_camera);
        assertFalse(sdk.isLocalVideoMuted());
        assertEquals(R.drawable.icon_camera_close, background(activity.findViewById(R.id.close_camera)));

        View large = ((ViewGroup) activity.findViewById(R.id.large_video)).getChildAt(0);
        View small = ((ViewGroup) activity.findViewById(R.id.small_video)).getChildAt(0);
        // After the tap, the view that was in the small frame is the doctor's render and the one
        // from the large frame is the local render.
        click(activity, R.id.small_video);
        assertSame(small, sdk.getRemoteRender(DOCTOR));
        assertSame(large, sdk.getLocalRender());
    }

    private VideoChatActivity outgoingCall() {
        // The call data carries chat id 0; dialling gives the SDK a nonzero current id, as the
        // next test checks.
        VideoChatService.start(app, new AVChatData(DOCTOR, 0, AVChatType.VIDEO, null), "李医生", 1);
        service = Robolectric.buildService(VideoChatService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        VideoChatActivity activity = openScreen();
        idle();
        return activity;
    }

    @Test
    public void outgoingCallDialsAndTheDoctorAgrees() {
        VideoChatActivity activity = outgoingCall();
        assertEquals("正在呼叫李医生...", ((TextView) activity.findViewById(R.id.call_tip)).getText().toString());
        long dialled = sdk.getCurrentChatId();
        assertNotEquals(0, dialled);
        sdk.deliverCalleeAck(dialled, AVChatEventType.CALLEE_ACK_AGREE);
        sdk.deliverUserJoined(DOCTOR);
        sdk.deliverCallEstablished();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneing_layout).getVisibility());
        assertFalse(serviceDestroyed);
    }

    @Test
    public void outgoingCallBusyOrRejectedEnds() {
        // Busy and reject both end the call; the loop resets serviceDestroyed and destroys the
        // screen so that each answer runs on a new service and screen.
        for (AVChatEventType answer : new AVChatEventType[]{AVChatEventType.CALLEE_ACK_BUSY, AVChatEventType.CALLEE_ACK_REJECT}) {
            serviceDestroyed = false;
            outgoingCall();
            sdk.deliverCalleeAck(sdk.getCurrentChatId(), answer);
            idle();
            assertCallEnded();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void floatingWindowKeepsTheTimeAndRestoresTheCall() {
        VideoChatActivity activity = establishedCall();
        ShadowSettings.setCanDrawOverlays(true);
        // The microphone is muted before going small so the restored screen can be checked for the
        // same state.
        click(activity, R.id.lock_or_open_audio);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        click(activity, R.id.change_to_smallwindow);
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();

        // The screen started the floating service; the window shows the elapsed time carried over
        // from the call.
        ServiceController<FloatingService> floating =
                Robolectric.buildService(FloatingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        TextView window = (TextView) windows.getViews().get(0);
        assertEquals("00:03", window.getText().toString());
        // The floating window counts on the main looper rather than the test clock, so 2 seconds
        // of looper time take it from 00:03 to 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:05", window.getText().toString());

        // A tap on the window stops the floating service, which removes the window, and starts the
        // screen again with TimeType 5, the seconds the window showed.
        window.performClick();
        idle();
        assertTrue(shadowOf(floating.get()).isStoppedBySelf());
        floating.destroy();
        assertTrue(windows.getViews().isEmpty());
        VideoChatActivity restored = openScreen();
        assertEquals(5, restored.getIntent().getLongExtra("TimeType", 0));
        assertSame(sdk.getRemoteRender(DOCTOR), ((ViewGroup) restored.findViewById(R.id.large_video)).getChildAt(0));
        assertEquals(R.drawable.video_ysq_laba_icon_1, background(restored.findViewById(R.id.lock_or_open_audio)));
        // triggerActions runs the restored timer's pending tick, which takes 5 seconds to 00:06.
        clock.triggerActions();
        idle();
        assertEquals("00:06", ((TextView) restored.findViewById(R.id.timer)).getText().toString());
    }

    @Test
    public void floatingWindowAsksForTheOverlayPermissionFirst() {
        VideoChatActivity activity = establishedCall();
        // Without overlay permission, a dialog comes first; its positive button opens the system
        // overlay settings while the screen stays open.
        ShadowSettings.setCanDrawOverlays(false);
        click(activity, R.id.change_to_smallwindow);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertFalse(activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // On return, even with RESULT_CANCELED, the permission is checked again; it is now
        // granted, so the floating service starts and the screen finishes.
        shadowOf(activity).receiveResult(ask.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doctorCameraNoticesAndAudioToVideoRequest() {
        VideoChatActivity activity = establishedCall();
        View large = activity.findViewById(R.id.large_video);
        // Control 4 for the current chat hides the large view with a toast and 3 shows it again; a
        // control for another chat id changes nothing.
        sdk.deliverControl(chatId, (byte) 4);
        idle();
        assertEquals("对方关闭了摄像头", latestToast());
        assertEquals(View.INVISIBLE, large.getVisibility());
        sdk.deliverControl(chatId + 1, (byte) 3);
        idle();
        assertEquals(View.INVISIBLE, large.getVisibility());
        sdk.deliverControl(chatId, (byte) 3);
        idle();
        assertEquals("对方打开了摄像头", latestToast());
        assertEquals(View.VISIBLE, large.getVisibility());

        View before = ((ViewGroup) large).getChildAt(0);
        // Control 5 puts a new doctor render into the large view.
        sdk.deliverControl(chatId, (byte) 5);
        idle();
        View after = ((ViewGroup) large).getChildAt(0);
        assertNotEquals(before, after);
        assertSame(after, sdk.getRemoteRender(DOCTOR));
    }
}
