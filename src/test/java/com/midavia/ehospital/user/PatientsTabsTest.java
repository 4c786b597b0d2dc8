/*
 * Drives the home screen's bottom tabs under Robolectric, logging in through the real login screen
 * and checking what the patients, content, healthy and home tabs show and which screens or
 * mini-programs they open. Most tests build a fresh HomeActivity through openTab, which keeps the
 * controller in the home field so later steps can read started intents from it and pause, resume
 * or destroy it. logIn and pull feed input the way a user would: text into fields, clicks, a
 * captcha result handed back as an activity result, and synthetic touch sequences. Asynchronous
 * results are awaited with waitFor conditions, and the shared server field is used to fail chosen
 * requests and to read back served or uploaded files.
 */
package com.midavia.ehospital.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.view.WebViewLayout;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.FunctionConfsInfo;
import com.midavia.ehospital.data.model.yipus.YiPuVideoInfo;
import com.midavia.ehospital.data.ui.activity.WebTextActivity;
import com.midavia.ehospital.data.ui.activity.WebViewActivity;
import com.midavia.ehospital.user.adapter.MoreFunctionItemAdapter;
import com.midavia.ehospital.user.adapter.TodayHotPointListAdapter;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.home.YiPuDetailsActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.other.AgreementActivity;
import com.midavia.ehospital.user.ui.activity.other.AiGuideWebViewActivity;
import com.midavia.ehospital.user.ui.activity.other.SignatureActivity;
import com.midavia.ehospital.user.ui.fragment.HealthyFragment;
import com.midavia.ehospital.user.ui.fragment.HomeFragment;
import com.midavia.ehospital.user.ui.fragment.PatientFragment;
import com.midavia.ehospital.user.ui.fragment.YiPuFragment;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patients and health tabs of the home screen and the screens they lead to, against the backend stand-in. */
public class PatientsTabsTest extends AppStart {
    /**
     * Controller of the HomeActivity built last, by openTab or directly in a test; started intents
     * and lifecycle calls go through it, so a home screen must be built before any step calls
     * home.get().
     */
    private ActivityController<HomeActivity> home;

    /** Job 1: logged out a login prompt and no forced-logout dialog; logged in a tab per patient, the default one marked, "add" opens its mini-program; none, the empty page. */
    @Test
    public void patientsTabPromptsLoginThenShowsPatients() {
        // No logIn has run yet in this test, so the tab opens as a guest and the login prompt must
        // already be visible without waiting.
        View page = openTab(1, PatientFragment.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.patient_login_now_layout).getVisibility());
        // The hidden no-data hint shows the guest load has finished; idling the main looper then
        // runs anything that load posted, so a dialog it raised would be caught by the check
        // below.
        waitFor(() -> page.findViewById(R.id.patient_no_data_hint).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a guest is not logged out", ShadowDialog.getLatestDialog());
        page.findViewById(R.id.patient_login_now_btn).performClick();
        // The captured intent is reused for logIn, so the login screen sees exactly the extras the
        // tab put on it.
        Intent login = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        logIn(login, "13800000001");
        // Passing through pause and resume again is what the test relies on to make the tab reload
        // for the account that just logged in.
        home.pause().resume();
        TabLayout tabs = page.findViewById(R.id.patient_tab_layout);
        waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("Zhang San(默认)", tabs.getTabAt(0).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.patient_login_now_layout).getVisibility());
        page.findViewById(R.id.patient_add_btn).performClick();
        // The add button starts the patient mini-program, so the check is on the SDK's running app
        // id and the page path in its arguments.
        waitFor(() -> "__UNI__PATIENT".equals(DCUniMPSDK.getInstance().getRunningAppId()));
        assertEquals("pages/patient/add", DCUniMPSDK.getInstance().getRunningArguments().optString("pagePath"));

        // A second account with no patients replaces the first, and the same pause and resume
        // makes the tab reload for it.
        logIn(new Intent(home.get(), LoginActivity.class), "13800000002");
        home.pause().resume();
        waitFor(() -> page.findViewById(R.id.patient_no_data_hint).getVisibility() == View.VISIBLE);
        ViewPager pager = page.findViewById(R.id.patient_view_pager);
        // With no patients the pager still holds exactly one page, and that page must show the
        // empty-patient layout.
        waitFor(() -> pager.getChildCount() == 1 && pager.getChildAt(0).findViewById(R.id.no_patient_layout).isShown());
    }

    /** Job 2: the card shows the decrypted name and numbers, a QR code and a barcode of the card number; "edit" hands the patient on. */
    @Test
    public void patientCardShowsNumbersAndCodesAndEdits() {
        // Logging in before the home screen exists means the patients tab loads as that account
        // from its first start.
        logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000001");
        ViewPager pager = openTab(1, PatientFragment.class).findViewById(R.id.patient_view_pager);
        waitFor(() -> pager.getChildCount() == 1);
        View card = pager.getChildAt(0);
        assertEquals("Zhang San", ((TextView) card.findViewById(R.id.patient_tv_name)).getText().toString());
        // The card shows the masked form of the ID number, while the edit link below must carry
        // the full value.
        assertEquals("110***********0011", ((TextView) card.findViewById(R.id.patient_tv_idCardTm)).getText().toString());
        assertEquals("A1002003", ((TextView) card.findViewById(R.id.patient_tv_cardNum)).getText().toString());
        assertEquals("YB88001", ((TextView) card.findViewById(R.id.patient_yb_card)).getText().toString());
        // Both codes are drawn asynchronously, so waiting for a BitmapDrawable in each image view
        // confirms a bitmap was actually set.
        waitFor(() -> ((ImageView) card.findViewById(R.id.patient_tv_ybCard_QRCode)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) card.findViewById(R.id.patient_tv_ybCard_BarCode)).getDrawable() instanceof BitmapDrawable);

        card.findViewById(R.id.patient_tv_edit_btn).performClick();
        // The patient data follows the iteStr parameter; the prefix check waits until the edit
        // page, not a previous one, is running.
        waitFor(() -> DCUniMPSDK.getInstance().getRunningArguments() != null
                && DCUniMPSDK.getInstance().getRunningArguments().optString("pagePath").startsWith("pages/patient/edit?x=1&from=%E5%8D%A1&iteStr="));
        String path = DCUniMPSDK.getInstance().getRunningArguments().optString("pagePath");
        // The raw quotes in these checks show the patient JSON is appended to the path without URL
        // encoding.
        assertTrue(path, path.contains("\"idCard\":\"110101198506010011\"") && path.contains("\"patiName\":\"Zhang San\""));
    }

    /** Job 3: a tab per content channel; each lists its articles, refreshes and loads more; an article opens its details. */
    @Test
    public void healthArticlesListRefreshLoadMoreAndOpen() {
        View page = openTab(2, YiPuFragment.class);
        TabLayout tabs = page.findViewById(R.id.yipus_tab_layout);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Heart health", tabs.getTabAt(0).getText().toString());
        RecyclerView list = page.findViewById(R.id.yipus_rv_content_list);
        // The first channel's first page holds 20 articles.
        waitFor(() -> list.getAdapter() instanceof TodayHotPointListAdapter && list.getAdapter().getItemCount() == 20);
        // Reaching the bottom first makes the upward pull act on the refresh layout as load-more
        // instead of being taken by the list's own scrolling.
        list.scrollToPosition(19);
        waitFor(() -> !list.canScrollVertically(1));
        // page=1 is the page after the first, which is requested as page=0 in the next test.
        server.failNext("/cms/api/content/list?siteId=10075&sortNum=1&page=1");
        // Pulling repeatedly covers the failed attempt: 20 items plus the single item of the next
        // page gives 21 once a retry succeeds.
        waitFor(() -> { // the first pull up fails, a later one loads that page
            pull(page.findViewById(R.id.yipus_list_refresh_layout), -200);
            return list.getAdapter().getItemCount() == 21;
        });
        list.scrollToPosition(0);
        // A downward pull only refreshes once the list is scrolled back to its top.
        waitFor(() -> !list.canScrollVertically(-1));
        pull(page.findViewById(R.id.yipus_list_refresh_layout), 200);
        // Going from 21 back to 20 shows a refresh replaces the list with the first page instead
        // of appending to it.
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        YiPuDetailsActivity details = next(home.get(), YiPuDetailsActivity.class);
        assertEquals("Measuring blood pressure at home", ((TextView) details.findViewById(R.id.yipu_details_web_title)).getText().toString());
        // The article body reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // call holds the HTML.
        String html = shadowOf((WebView) details.findViewById(R.id.yipu_details_web_text)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>Sit quietly for five minutes (静坐五分钟), keep the cuff at heart level and take two readings; about 20% of"));
        // The second item is a video; its details get the video info as a serializable extra whose
        // URI is built from the server URL.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        details = next(home.get(), YiPuDetailsActivity.class);
        YiPuVideoInfo video = (YiPuVideoInfo) details.getIntent().getSerializableExtra("yipu_video_info");
        assertEquals(server.getUrl() + "/files/video_9002.mp4", video.getResults().get(0).getVideoUri());
    }

    /** Job 3: a list whose first load fails shows no placeholders, and a pull loads it. */
    @Test
    public void healthArticlesFailedLoadEndsPlaceholders() {
        // Failing this request before the tab opens makes one channel's first load fail.
        server.failNext("/cms/api/content/list?siteId=10075&sortNum=2&page=0");
        ViewPager pager = openTab(2, YiPuFragment.class).findViewById(R.id.yipus_view_pager);
        // With two pages, the ViewPager's default offscreen limit of one keeps both pages created.
        waitFor(() -> pager.getChildCount() == 2);
        // Both lists must get their adapter, including the failed one, whose adapter then has no
        // items.
        waitFor(() -> {
            for (int i = 0; i < 2; i++) {
                if (!(((RecyclerView) pager.getChildAt(i).findViewById(R.id.yipus_rv_content_list)).getAdapter() instanceof TodayHotPointListAdapter)) {
                    return false;
                }
            }
            return true;
        });
        // Pager children need not follow tab order, so the failed page is found by its empty list.
        View failed = ((RecyclerView) pager.getChildAt(0).findViewById(R.id.yipus_rv_content_list)).getAdapter().getItemCount() == 0
                ? pager.getChildAt(0) : pager.getChildAt(1);
        pull(failed.findViewById(R.id.yipus_list_refresh_layout), 200);
        waitFor(() -> ((RecyclerView) failed.findViewById(R.id.yipus_rv_content_list)).getAdapter().getItemCount() > 0);
    }

    /** Job 3: the home screen closed while the tabs or a video's details are still loading ends them, without a crash. */
    @Test
    public void healthArticlesClosedWhileLoadingDoNotCrash() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // a crash is logged, not fatal
        // This first home screen is destroyed right after the content tab is chosen, while its
        // channel request is still under way.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        home.pause().stop().destroy();
        View page = openTab(2, YiPuFragment.class);
        waitFor(() -> page.findViewById(R.id.yipus_rv_content_list) != null); // the first tab's page comes with the tabs
        RecyclerView list = page.findViewById(R.id.yipus_rv_content_list);
        waitFor(() -> list.getAdapter() instanceof TodayHotPointListAdapter && list.getAdapter().getItemCount() == 20);
        // Item 1 is a video, so its details start loading just before this second home screen is
        // destroyed too.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        home.pause().stop().destroy();
        // One second of wall-clock time lets late responses arrive after destruction; waitFor
        // serves only as a delay here.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // Since crashes are only logged in this mode, the absence of the crash log is how the test
        // detects one.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "log/crash.log").exists());
    }

    /** Job 4: the healthy tab shows and a pull refreshes it. */
    @Test
    public void healthyTabShowsAndRefreshes() {
        View page = openTab(3, HealthyFragment.class);
        ViewGroup refresh = page.findViewById(R.id.healthy_refresh_layout);
        assertTrue(page.findViewById(R.id.healthy_scroll_view).isShown());
        // The check runs right after pull with no waitFor, so the refresh layout's first child
        // must already be hidden when the touch sequence returns.
        pull(refresh, 200);
        assertEquals(View.GONE, refresh.getChildAt(0).getVisibility());
    }

    /** Job 5: an article's link opens the web page with the app's headers; an empty URL is refused; HTML text shows its images. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode as on a phone: data that is no image gives none
    public void webPageAndHtmlText() throws Exception {
        View page = openTab(2, YiPuFragment.class);
        TabLayout tabs = page.findViewById(R.id.yipus_tab_layout);
        waitFor(() -> tabs.getTabCount() == 2);
        // The second channel holds one article that is an external link.
        tabs.getTabAt(1).select();
        ViewPager pager = page.findViewById(R.id.yipus_view_pager);
        View[] link = new View[1];
        // Pager child order is not fixed, so every page is searched for a list with exactly one
        // bound item.
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = pager.getChildAt(i).findViewById(R.id.yipus_rv_content_list);
                if (list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null) {
                    link[0] = list.findViewHolderForAdapterPosition(0).itemView;
                }
            }
            return link[0] != null;
        });
        link[0].performClick();
        WebViewActivity web = next(home.get(), WebViewActivity.class);
        assertEquals("Fever in small children", ((TextView) web.findViewById(R.id.public_title_bar_title)).getText().toString());
        ShadowWebView webView = shadowOf((WebView) web.findViewById(R.id.webview));
        assertEquals(server.getUrl() + "/pages/fever.html", webView.getLastLoadedUrl());
        // The page is loaded with extra HTTP headers, and the client type header marks the request
        // as coming from the app.
        assertEquals("ANDROID", webView.getLastAdditionalHttpHeaders().get("clientType"));

        // An empty URL is refused with a toast and nothing is started.
        WebViewActivity.start(home.get(), "Empty", "");
        assertEquals("url is empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.get()).peekNextStartedActivity());

        WebTextActivity.startActivity(home.get(), "Ward", "<p>Ward B</p><img src=\"" + server.getUrl() + "/files/ward_b.png\">");
        TextView text = next(home.get(), WebTextActivity.class).findViewById(R.id.web_text);
        // Images are fetched before the text is set, so a Spanned text means the HTML has been
        // rendered.
        waitFor(() -> text.getText() instanceof Spanned);
        ImageSpan[] images = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
        assertTrue(text.getText().toString().startsWith("Ward B"));
        // The width must match the served image, which is only decoded as on a device under the
        // NATIVE graphics mode above.
        assertEquals(96, ((BitmapDrawable) images[0].getDrawable()).getBitmap().getWidth());
        // A URL that serves a page instead of an image must still let the text render.
        WebTextActivity.startActivity(home.get(), "Ward", "<p>Ward C</p><img src=\"" + server.getUrl() + "/pages/fever.html\">");
        TextView broken = next(home.get(), WebTextActivity.class).findViewById(R.id.web_text);
        waitFor(() -> broken.getText() instanceof Spanned); // a link to a page, not an image
    }

    /** Job 6: the AI guide function opens the guide page; its aiguide link opens the AI mini-program. */
    @Test
    public void aiGuidePageLinkOpensMiniProgram() throws Exception {
        logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000001");
        RecyclerView groups = openTab(0, HomeFragment.class).findViewById(R.id.home_group_list);
        View[] function = new View[1];
        // Groups and their grids fill asynchronously and holders exist only once laid out, so the
        // search repeats until the function's item is bound.
        waitFor(() -> {
            for (int g = 0; g < groups.getChildCount(); g++) {
                RecyclerView grid = groups.getChildAt(g).findViewById(R.id.home_new_group_list_recycler);
                List<FunctionConfsInfo> items = ((MoreFunctionItemAdapter) grid.getAdapter()).getData();
                for (int i = 0; i < items.size(); i++) {
                    if ("AIMedicalAssistant".equals(items.get(i).getFuncCode()) && grid.findViewHolderForAdapterPosition(i) != null) {
                        function[0] = grid.findViewHolderForAdapterPosition(i).itemView;
                    }
                }
            }
            return function[0] != null;
        });
        function[0].performClick();
        AiGuideWebViewActivity guide = next(home.get(), AiGuideWebViewActivity.class);
        WebView webView = guide.findViewById(R.id.ai_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Only a prefix is checked, as the loaded URL may carry a query after the page path.
        assertTrue(url, url.startsWith(server.getUrl() + "/pages/ai-guide.html"));
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // With (?s) the greedy pattern keeps the last aiguide href in the page; if none is found
        // replaceAll returns the whole HTML unchanged.
        String link = html.replaceAll("(?s).*href=\"(aiguide:[^\"]*)\".*", "$1");
        // Calling the client directly stands in for the WebView following the link, and true means
        // the app handled it itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        waitFor(() -> "__UNI__AIGUIDE".equals(DCUniMPSDK.getInstance().getRunningAppId()));
        assertEquals("MDH01-OPD", DCUniMPSDK.getInstance().getRunningArguments().optString("orgCode"));
        assertEquals("pages/chat/index?orgCode=MDH01-OPD", DCUniMPSDK.getInstance().getRunningArguments().optString("pagePath"));
        // The back button's effect is checked only after the main looper has run what the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.back_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
    }

    /** Job 7: the contract page leads to signing; an empty pad is refused; a drawn signature is saved and uploaded. */
    @Test
    public void contractSignedAndUploaded() throws Exception {
        logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000001");
        openTab(1, PatientFragment.class);
        // The Id extra names the contract, and it reappears in the uploaded file's name below.
        home.get().startActivity(new Intent(home.get(), AgreementActivity.class).putExtra("Id", "c100"));
        AgreementActivity agreement = next(home.get(), AgreementActivity.class);
        ShadowWebView page = shadowOf(((WebViewLayout) agreement.findViewById(R.id.web_sign_agreement)).getWebView());
        assertEquals("file:///android_asset/contract_sign_protocol.html", page.getLastLoadedUrl());
        // The page is loaded with the logged-in account's token as a header.
        assertEquals(UserLogin.get().getToken(), page.getLastAdditionalHttpHeaders().get("jtoken"));
        assertTrue(new String(agreement.getAssets().open("contract_sign_protocol.html").readAllBytes(), StandardCharsets.UTF_8)
                .contains("window.android.goToSign()"));
        // The page calls goToSign on the object registered as android, so the test invokes it by
        // reflection the same way.
        Object js = page.getJavascriptInterface("android");
        Method goToSign = js.getClass().getMethod("goToSign");
        // setAccessible lets the call go through even if the interface object's class is not
        // public.
        goToSign.setAccessible(true);
        goToSign.invoke(js);

        SignatureActivity sign = next(agreement, SignatureActivity.class);
        // Confirming before anything is drawn is refused with a toast and keeps the screen open.
        sign.findViewById(R.id.signature_config).performClick();
        assertEquals("暂无签名信息！", ShadowToast.getTextOfLatestToast());
        View pad = sign.findViewById(R.id.signature_view);
        long t = SystemClock.uptimeMillis();
        // One down, move and up sequence draws a single stroke on the pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 80, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        sign.findViewById(R.id.signature_config).performClick();
        waitFor(sign::isFinishing);
        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        // The locally saved PNG must match, byte for byte, the file the server received for this
        // contract.
        byte[] saved = Files.readAllBytes(new File(sign.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img_signature.png").toPath());
        assertArrayEquals(saved, new URL(server.getUrl() + "/files/sign_10001_c100.png").openStream().readAllBytes());
    }

    /** The home screen by its intent, on the given bottom tab; returns that tab's page. */
    private View openTab(int index, Class<? extends Fragment> type) {
        // Each call builds a new home screen and replaces home; bottom tabs are the children of
        // main_tab_layout by index.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.main_tab_layout)).getChildAt(index).performClick();
        // Idling commits the fragment transaction the tab click started, so the fragment and its
        // view exist below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // If no fragment of the requested type is attached, the test fails naming that type.
        throw new AssertionError(type);
    }

    /** A finger pulls the refresh layout down (dy > 0) or up. */
    private static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        // Touching the centre keeps the pull inside the layout; a negative dy drags upward, which
        // the content tests use as load-more.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Logs in on the app's login screen: phone and password, the agreement ticked, the slider solved. */
    private static void logIn(Intent intent, String phone) {
        // Building with the given intent keeps any extras put on it by the screen that asked for
        // login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_et_account_number)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Demo1234");
        login.findViewById(R.id.login_iv_agreement_select_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login click starts the captcha screen, whose started intent is read back below.
        login.findViewById(R.id.login_btn_login).performClick();
        // The server returns the solved captcha as JSON, parsed into the response object the login
        // screen expects.
        CodeJSResponse captcha = new Gson().fromJson(server.passCaptcha("Login"), CodeJSResponse.class);
        // The captcha result is handed back as if its screen finished with OK, which lets the
        // login request go ahead.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CodeJSResponse", captcha));
        // The login screen finishes only after the login succeeds, so later steps start logged in.
        waitFor(login::isFinishing);
    }
}
