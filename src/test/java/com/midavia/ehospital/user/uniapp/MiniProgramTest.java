/*
 * Starts the app's uni-app mini-programs from its screens and checks what the DCUniMPSDK instance
 * sees: which program runs, with which arguments, and which events reach it. The static helpers
 * are shared with other tests. logIn completes a login, including the slider result, and home
 * waits until the registration program's version info is cached. click finds a view by its visible
 * text. Because the SDK instance outlives a test, each test starts with no program running.
 * registrationRunning chains login, home and a click into the state most tests need.
 */
package com.midavia.ehospital.user.uniapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;

import com.google.gson.Gson;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.util.CacheManager;
import com.midavia.ehospital.common.util.FileUtils;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.chat.UserChatInfoModel;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.data.utils.BroadcastHelper;
import com.midavia.ehospital.user.AppStart;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.home.MoreFunctionActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.me.SettingActivity;
import com.midavia.ehospital.user.ui.activity.other.FaceLivenessExpActivity;
import com.midavia.ehospital.user.ui.activity.other.StartFaceActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mini-programs opened from the app's screens, with the backend stand-in serving their versions and packages. */
public class MiniProgramTest extends AppStart {
    /**
     * The instance getInstance hands out, shared across tests; a program one test leaves running
     * would still be running in the next, hence noProgramRuns.
     */
    private final DCUniMPSDK sdk = DCUniMPSDK.getInstance();

    @Before
    public void noProgramRuns() {
        sdk.closeCurrentApp();
    }

    /** Logs the sample user in on the login screen, past the slider check. */
    static void logIn() {
        logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Logs the sample user in on the login screen opened by this intent. */
    public static LoginActivity logIn(Intent intent) {
        // Account and password are filled and the agreement box ticked before the login button,
        // whose click starts the slider check as an activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_et_account_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Demo1234");
        login.findViewById(R.id.login_iv_agreement_select_btn).performClick();
        waitFor(() -> true); // clicks are debounced until the main looper runs
        login.findViewById(R.id.login_btn_login).performClick();
        // The slider activity is never run. Its result is built from the captcha answer
        // server.passCaptcha gives for "login", and returned with RESULT_OK under the
        // 'CodeJSResponse' extra.
        Intent slider = shadowOf(login).getNextStartedActivity();
        CodeJSResponse passed = new Gson().fromJson(server.passCaptcha("login"), CodeJSResponse.class);
        shadowOf(login).receiveResult(slider, Activity.RESULT_OK, new Intent().putExtra("CodeJSResponse", passed));
        // The login screen is expected to finish once login succeeds; the caller gets it back
        // finished, with its next started activity still readable.
        waitFor(login::isFinishing);
        return login;
    }

    static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tests that click a service or read the cached version entry rely on the __UNI__REGIST1
        // entry under 'UniAppInfo' being present, so home waits for it.
        waitFor(() -> CacheManager.getInstance("UniAppInfo").getString("__UNI__REGIST1") != null);
        return home;
    }

    /** Clicks the first on-screen item that shows this text. */
    static void click(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case. The
        // list is therefore cut to shown views whose text is exactly this string, and the wait
        // repeats until one remains.
        waitFor(() -> {
            screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(view -> !view.isShown() || !text.equals(((TextView) view).getText().toString()));
            return !found.isEmpty();
        });
        // The matched text is often a label inside a clickable row, so the walk climbs parents to
        // the first view with a click listener and clicks that.
        for (View view = found.get(0); ; view = (View) view.getParent()) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
    }

    /** A logged-in home screen with the registration program running. */
    private HomeActivity registrationRunning() {
        logIn();
        HomeActivity home = home();
        click(home, "Registration");
        // The program starts after the click returns, so this waits until the SDK reports a
        // running app id.
        waitFor(() -> sdk.getRunningAppId() != null);
        return home;
    }

    @Test
    public void homeServiceDownloadsChecksReleasesAndStartsItsProgramAgainWhenNewer() throws Exception {
        HomeActivity home = registrationRunning();
        // The 'Registration' service opens __UNI__REGIST1 at its index page with the user's token,
        // user id and the customer user type.
        assertEquals("__UNI__REGIST1", sdk.getRunningAppId());
        JSONObject args = sdk.getRunningArguments();
        assertEquals("pages/index/index", args.getString("pagePath"));
        assertEquals(UserLogin.get().getToken(), args.getString("token"));
        assertEquals(UserLogin.get().getUserId(), args.getString("userId"));
        assertEquals("USER_CUSTOMER", args.getString("userType"));

        // Different bytes in the stored package give it an MD5 unlike the served version's
        // fileMdFive. The second click must then fetch the package again, and the final check
        // compares the file's MD5 with the cached version info.
        File wgt = new File(home.getExternalFilesDir(""), "__UNI__REGIST1.wgt");
        Files.write(wgt.toPath(), "an older package".getBytes());
        sdk.closeCurrentApp();
        click(home, "Registration");
        waitFor(() -> sdk.getRunningAppId() != null);
        UniAppVersionInfo served = new Gson().fromJson(CacheManager.getInstance("UniAppInfo").getString("__UNI__REGIST1"), UniAppVersionInfo.class);
        assertEquals(served.getFileMdFive(), FileUtils.getFileMd5(wgt));
    }

    @Test
    public void failedReleaseOffersToDownloadAgain() throws Exception {
        logIn();
        HomeActivity home = home();
        // The program's folder path under the app's files dir; only its parent is made, so a plain
        // file can sit where the folder should go.
        File runDir = new File(home.getFilesDir(), "unimp/__UNI__REGIST1");
        runDir.getParentFile().mkdirs();
        Files.write(runDir.toPath(), new byte[0]); // the program's folder cannot be made
        click(home, "Registration");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("资源加载失败，请点击重新下载释放资源！", shadowOf(retry).getMessage());

        // With the blocking file gone, the retry button's download and release can succeed and the
        // program must end up running.
        runDir.delete();
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "__UNI__REGIST1".equals(sdk.getRunningAppId()));
    }

    /** WeChat's side of a mini-program launch: the request's arguments. */
    public static class WeChat extends ContentProvider {
        /**
         * Selection arguments of the last query, or null if that query's path was not
         * /launchWXMiniprogram. The field is static because Robolectric creates the provider, and
         * the test reads this value afterwards.
         */
        static String[] launch;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the path is checked, and the caller always gets a null cursor; the other
            // operations do nothing.
            launch = uri.getPath().equals("/launchWXMiniprogram") ? args : null;
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void weChatMiniProgramOpensAfterConsent() throws Exception {
        // The provider is registered under this authority, so a launch request that queries it
        // reaches WeChat.query.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        PackageInfo weChat = new PackageInfo(); // WeChat installed, signed as the SDK expects
        weChat.packageName = "com.tencent.mm";
        // The expected signature is read by reflection from the SDK's private constant, so the
        // installed package passes the SDK's check without copying the value.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        HomeActivity home = home();
        // Pharmacy is reached through the 'All services' list, and tapping it shows a consent
        // dialog before anything launches.
        click(home, "All services");
        MoreFunctionActivity more = next(home, MoreFunctionActivity.class);
        click(more, "Pharmacy");
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(consent).getMessage().toString().startsWith("本服务由第三方提供"));

        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting must query the provider with five arguments in this order: two ids, the page
        // path, "0" and an empty string.
        assertArrayEquals(new String[]{"wx5f0a1c2b3d4e6f70", "gh_3a9d1c0e7b21", "pages/index/index", "0", ""}, WeChat.launch);
    }

    @Test
    public void faceCheckAskedByTheProgramSendsItsImageBackAndReportsTimeouts() throws Exception {
        HomeActivity home = registrationRunning();
        // Calls the bridge module's livenessFace method with empty arguments and a callback that
        // does nothing. The app must open StartFaceActivity and from it FaceLivenessExpActivity.
        WXSDKEngine.callModuleMethod(home, "FaceSDKBridgeModel", "livenessFace", new com.alibaba.fastjson.JSONObject(), new JSCallback() {
        });
        FaceLivenessExpActivity face = next(next(home, StartFaceActivity.class), FaceLivenessExpActivity.class);

        // A liveness timeout shows a toast and leaves the screen open.
        face.onLivenessCompletion(FaceStatusEnum.Error_LivenessTimeout, "timeout", new HashMap<>());
        assertEquals("活体检测采集超时", ShadowToast.getTextOfLatestToast());
        assertFalse(face.isFinishing());

        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", "aGVsbG8=");
        // On success the string under bestImage0 must reach the program unchanged as the
        // LivenessFaceEvent, and the screen closes.
        face.onLivenessCompletion(FaceStatusEnum.OK, "ok", images);
        assertEquals("aGVsbG8=", sdk.getLastEvent("LivenessFaceEvent"));
        assertTrue(face.isFinishing());
    }

    @Test
    public void chatBottomBarActionAndLogoutRefreshReachTheProgram() throws Exception {
        HomeActivity home = registrationRunning();
        // The program's ChatBottomOperateEvent must carry tag as given, id as consultId and
        // doctorId as docId. orgCode and extenPayInfo keep their own names.
        UserChatInfoModel action = new UserChatInfoModel();
        action.tag = 2;
        action.id = "consult-9";
        action.doctorId = "doc-3";
        action.orgCode = "ORG1";
        action.extenPayInfo = "{\"fee\":20}";
        BroadcastHelper.getInstance(home).sendBroadcastResult("com.branodor.imagechat.bottomoperate", action);
        waitFor(() -> sdk.getLastEvent("ChatBottomOperateEvent") != null);

        JSONObject event = (JSONObject) sdk.getLastEvent("ChatBottomOperateEvent");
        assertEquals(2, event.getInt("tag"));
        assertEquals("consult-9", event.getString("consultId"));
        assertEquals("doc-3", event.getString("docId"));
        assertEquals("ORG1", event.getString("orgCode"));
        assertEquals("{\"fee\":20}", event.getString("extenPayInfo"));

        // Logging out from settings while the program runs must send it onRefreshEvent. This
        // confirm dialog is the androidx kind, unlike the platform dialogs the other tests read.
        SettingActivity settings = open(SettingActivity.class, new Intent(home, SettingActivity.class)).get();
        click(settings, R.id.setting_logout);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> sdk.received("onRefreshEvent"));
    }
}
