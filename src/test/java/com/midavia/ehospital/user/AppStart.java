package com.midavia.ehospital.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.UserInfo;
import com.midavia.ehospital.server.HospitalServer;
import com.midavia.ehospital.user.ui.activity.SplashActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a phone starts it: the backend stand-in runs and the settings point at it, the Application from
 * the manifest is up, the launcher intent opens SplashActivity; each test begins with a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppStart {
    /** The sample user of the stand-in's data file. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "Demo1234";
    protected static HospitalServer server;
    private static final List<ActivityController<?>> open = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HospitalServer.startShared();
    }

    @Before
    public void freshInstall() {
        UserLogin.get().clear();
        UserLogin.get().setFirstUse(true);
        UserLogin.get().setOpenLogin(false);
    }

    /** The app is closed after each test: its screens end, as their registrations do. */
    @After
    public void closeApp() {
        for (int i = open.size() - 1; i >= 0; i--) {
            if (!open.get(i).get().isDestroyed()) {
                open.get(i).pause().stop().destroy();
            }
        }
        open.clear();
    }

    protected static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        return controller;
    }

    /** The user leaves the screen and comes back to it. */
    protected static void leaveAndReturn(Activity screen) {
        for (ActivityController<?> controller : open) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    protected static ActivityController<SplashActivity> launch() {
        return open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    protected static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** A later start (agreement accepted before, permissions granted), on to the home screen. */
    protected static HomeActivity startToHome() {
        UserLogin.get().setFirstUse(false);
        grantStartPermissions();
        return next(launch().get(), HomeActivity.class);
    }

    /** A login kept from an earlier run of the app. */
    protected static void storedLogin() {
        CodeJSResponse captcha = new Gson().fromJson(server.passCaptcha("login"), CodeJSResponse.class);
        BaseResult<UserInfo> result = answer((life, cb) -> HospitalRepository.getInstance().loginWithCaptcha(PHONE, PASSWORD, captcha, life, cb));
        UserLogin.get().setPhone(PHONE).setUserId(result.getData().getId()).setToken(result.getToken()).saveLoginInfo();
    }

    /** The answer to one repository request. */
    protected static <T> T answer(BiConsumer<LifecycleTransformer<T>, ApiCallbacks<T>> request) {
        List<T> result = new ArrayList<>();
        request.accept(RxLifecycle.bind(PublishSubject.create()), new ApiCallbacks.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result.add(t);
            }
        });
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    /** Writes the object as Java serialization does when it goes to another screen as an extra. */
    protected static void serialize(Object object) {
        try {
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(object);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, then lets its clock move on a frame. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits for the activity to start another one and brings that one up. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent).get();
    }

    /** The screen that {@code from} started for a result, and when {@code done} ran there, its result handed back. */
    protected static <T extends Activity> T forResult(Activity from, Class<T> type, java.util.function.Consumer<T> done) {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = open(type, started.intent).get();
        done.accept(screen);
        waitFor(screen::isFinishing);
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Passes the slider captcha that {@code from} opened, as a user would on the server's page. */
    protected static void slide(Activity from) {
        forResult(from, SliderVerificationActivity.class, slider -> {
            ShadowWebView page = shadowOf((WebView) slider.findViewById(R.id.webview));
            assertTrue(page.getLastLoadedUrl().startsWith(server.getUrl()));
            String appid = Uri.parse(page.getLastLoadedUrl()).getQueryParameter("captchaAppId");
            ((SliderVerificationActivity.CaptchaJsInterface) page.getJavascriptInterface("AndroidInterface"))
                    .checkcallBack(server.passCaptcha(appid));
        });
    }

    /** Taps the view showing this text, or the item it lies in. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the view with this id; the screen settles after it. */
    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        waitFor(() -> true);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
