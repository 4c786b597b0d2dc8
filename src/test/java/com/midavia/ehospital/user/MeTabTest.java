/*
 * Runs each job of the personal-centre tab end to end against the shared HospitalServer: the
 * header and function lists, account edits, password change, settings with update, agreements,
 * sharing and logout, feedback, reminders, account cancellation and messages. Most tests call
 * loggedIn, which registers an account through HospitalRepository, builds HomeActivity, selects
 * the fifth tab and logs in through LoginActivity, with the slider answered by a result. The local
 * click clears the started-activity queue before each tap, so next and forResult see only what
 * that tap started. Each test uses its own phone number.
 */
package com.midavia.ehospital.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.data.model.me.UserInfo;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.adapter.PersonCenterFunAdapter;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.me.AccountManagerActivity;
import com.midavia.ehospital.user.ui.activity.me.CancellationHintActivity;
import com.midavia.ehospital.user.ui.activity.me.CancellationReasonActivity;
import com.midavia.ehospital.user.ui.activity.me.CancellationVerifyActivity;
import com.midavia.ehospital.user.ui.activity.me.ChangeNicknameActivity;
import com.midavia.ehospital.user.ui.activity.me.ChangePhoneActivity;
import com.midavia.ehospital.user.ui.activity.me.ChangePwdActivity;
import com.midavia.ehospital.user.ui.activity.me.FeedbackActivity;
import com.midavia.ehospital.user.ui.activity.me.MessageActivity;
import com.midavia.ehospital.user.ui.activity.me.MessageDetailsActivity;
import com.midavia.ehospital.user.ui.activity.me.MessageListActivity;
import com.midavia.ehospital.user.ui.activity.me.RemindSettingActivity;
import com.midavia.ehospital.user.ui.activity.me.SettingActivity;
import com.midavia.ehospital.user.ui.activity.me.ShareAppActivity;
import com.midavia.ehospital.user.ui.activity.me.UserAgreementActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.midavia.ehospital.user.ui.fragment.PersonCenterFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BiConsumer;
import java.util.zip.ZipFile;

import cn.jpush.android.api.JPushInterface;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the home screen's "me" tab, each from the tab, against the backend stand-in. */
public class MeTabTest extends AppStart {
    /**
     * Hides AppStart's PASSWORD: every account registered here gets this one, and the password and
     * cancellation tests log in with it again.
     */
    private static final String PASSWORD = "Secret12";
    /**
     * Hospital id passed to the message-page request, as a string because the repository takes
     * one.
     */
    private static final String HOSPITAL = "6671249705902772480";
    private final HospitalRepository repository = HospitalRepository.getInstance();
    /**
     * Kept so logIn can pause and resume the home screen around the login screen.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;

    @Test
    public void personalCentreShowsLoginStateBadgeAndFunctions() {
        // Registers without logging in, so the header first shows the logged-out view.
        register("13700000001");
        openMeTab();
        assertEquals(View.VISIBLE, view(R.id.person_center_login).getVisibility());
        RecyclerView groups = view(R.id.common_list_recycler_view);
        // The server supplies two function groups; function(0, 1) and function(1, 0) below index
        // into them.
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        serialize(((PersonCenterFunAdapter) groups.getAdapter()).getData());
        click(function(0, 1)); // a mini program while logged out: login first
        // While logged out this start is a plain one, not a start for a result.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        logIn("13700000001");
        assertEquals("用户0001", ((TextView) view(R.id.person_center_user_account)).getText().toString());
        // badgeCount is a private field of the fragment, read by reflection; it is awaited because
        // the unread count arrives by request.
        waitFor(() -> (int) ReflectionHelpers.getField(me(), "badgeCount") == 1); // the welcome message
        click(function(1, 0)); // the hotline asks for the call permission first
        assertEquals(PermissionsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Once the permission is granted, the second tap passes the check and starts the dial
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(function(1, 0));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("tel:400-800-1234", shadowOf(home).getNextStartedActivity().getDataString());
        click(function(0, 1));
        // The running mini-program id shows that the same tap, now logged in, launched it instead
        // of the login screen.
        waitFor(() -> "__UNI__REGIST1".equals(DCUniMPSDK.getInstance().getRunningAppId()));

        ((PersonCenterFunAdapter) groups.getAdapter()).clearData();
        // The adapter was emptied just before, so the count can return to 2 only if a 300-pixel
        // drag down refetched both groups.
        pull(view(R.id.person_center_list_refresh_layout), 300);
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
    }

    @Test
    public void accountChangesAvatarNicknamePhoneSexAndBirthday() {
        loggedIn("13700000002");
        // While logged in, tapping the header opens account management, not login.
        click(view(R.id.person_center_login_layout));
        AccountManagerActivity account = next(home, AccountManagerActivity.class);

        click(account.findViewById(R.id.user_profile)); // the camera hands back a photo
        // The avatar tap shows a dialog with a list; item 0 is the choice that starts the
        // ACTION_IMAGE_CAPTURE request checked below.
        find(account.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(account).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The bitmap goes back in the data extra, where a camera thumbnail result puts it.
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The upload is asynchronous; the stored head url must become a file url under the
        // server's /files/head_ path.
        waitFor(() -> UserLogin.get().getHeadUrl() != null && UserLogin.get().getHeadUrl().startsWith(server.getUrl() + "/files/head_"));

        click(account.findViewById(R.id.user_nickname_layout));
        // This forResult pops both started queues and returns the built child; returnResult later
        // hands its result back to the account screen.
        ChangeNicknameActivity nickname = forResult(account, ChangeNicknameActivity.class);
        ((TextView) nickname.findViewById(R.id.input_nickname)).setText("Lily");
        click(nickname.findViewById(R.id.change_nickname_save));
        returnResult(account, nickname);
        assertEquals("Lily", text(account, R.id.user_nickname));

        click(account.findViewById(R.id.user_phone_layout));
        ChangePhoneActivity phone = forResult(account, ChangePhoneActivity.class);
        ((TextView) phone.findViewById(R.id.input_phone)).setText("13700000022");
        click(phone.findViewById(R.id.get_verificationcode));
        // The code button opens the slider for a result; passSlider answers it directly with a
        // captcha already passed on the server.
        passSlider(phone);
        // The server keeps the last SMS code sent to each phone, so the test reads the code
        // instead of receiving it.
        waitFor(() -> server.lastCode("13700000022") != null);
        ((TextView) phone.findViewById(R.id.input_versioncode)).setText(server.lastCode("13700000022"));
        click(phone.findViewById(R.id.submit_change));
        returnResult(account, phone);
        // The row shows the number masked: first three and last four digits kept, the middle four
        // starred.
        assertEquals("137****0022", text(account, R.id.user_phone));

        click(account.findViewById(R.id.user_sex_layout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the choice list picked just above sets the sex; the row changes only after the
        // save request answers.
        waitFor(() -> "女".equals(text(account, R.id.user_sex)));

        click(account.findViewById(R.id.user_birthday_layout));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so (1990, 0, 5) is 5 January 1990, which the row
        // shows as 1990-01-05.
        date.updateDate(1990, 0, 5);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "1990-01-05".equals(text(account, R.id.user_birthday)));

        // Reloads the user from the server, so each edit is checked as saved remotely and not just
        // shown.
        BaseResult<UserInfo> saved = call((life, cb) -> repository.loadUserInfo(life, cb));
        UserInfo u = saved.getData();
        UserLogin l = UserLogin.get();
        // All fields go into one string so a failure shows every value; the icon must equal the
        // stored head url.
        assertEquals("Lily 13700000022 女 1990-01-05 " + l.getHeadUrl(),
                u.getNickName() + " " + u.getPhone() + " " + u.getSex() + " " + u.getBirthday() + " " + u.getIcon());
        // The stored login must hold the same values as the server.
        assertEquals("Lily 13700000022 女 1990-01-05", l.getNickName() + " " + l.getPhone() + " " + l.getSex() + " " + l.getBirthday());
    }

    @Test
    public void changePasswordRefusesABadOneAndSavesAGoodOne() {
        loggedIn("13700000003");
        ChangePwdActivity change = fromSettings(R.id.change_pwd, ChangePwdActivity.class);
        // The id may name a container or the EditText itself; find returns the first EditText at
        // or below it.
        password(change, R.id.change_pwd_old, PASSWORD);
        password(change, R.id.change_pwd_new, "abcdefgh");
        password(change, R.id.change_pwd_new_confirm, "abcdefgh");
        click(change.findViewById(R.id.submit_new_pwd));
        // The new password holds letters only, so the screen refuses it and shows the rule in a
        // dialog; texts gathers every label of that dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("密码必须同时包含数字和字母"));
        password(change, R.id.change_pwd_new, "NewPass99");
        password(change, R.id.change_pwd_new_confirm, "NewPass99");
        click(change.findViewById(R.id.submit_new_pwd));
        waitFor(change::isFinishing);
        // Logging in again on the server with the new password proves the change was saved.
        BaseResult<UserInfo> again = call((life, cb) -> repository.loginWithCaptcha("13700000003", "NewPass99", captcha("login"), life, cb));
        assertEquals(200, again.getCode());
    }

    @Test
    public void settingsShowVersionUpdateAgreementsShareAndLogOut() throws Exception {
        loggedIn("13700000004");
        SettingActivity settings = openSettings();
        assertEquals("当前版本：1.4.0", text(settings, R.id.version_code));

        click(settings.findViewById(R.id.app_update)); // 1.5.0 is offered, downloaded and handed to the installer
        // The update dialog is found by its version view, because other dialogs may be the latest
        // before it appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.version) != null);
        assertEquals("v1.5.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // The installer intent's data URI points at the downloaded file, whose path is opened as a
        // local file.
        File apk = new File(shadowOf(settings).getNextStartedActivity().getData().getPath());
        // The download must be a zip holding version.json, as served by the server.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("version.json") != null);
        }
        assertTrue(apk.delete() && apk.mkdir()); // now the download cannot be saved: the failure dialog
        click(settings.findViewById(R.id.app_update));
        // The second attempt shows the same update dialog; after confirming, its download fails
        // and the failure text is awaited among the dialog's labels.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit));
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下载失败"));

        click(settings.findViewById(R.id.privacyPolicy));
        // The agreement screen receives its title as an extra.
        assertEquals("Privacy policy", next(settings, UserAgreementActivity.class).getIntent().getStringExtra("title"));
        click(settings.findViewById(R.id.share_app));
        ShareAppActivity share = next(settings, ShareAppActivity.class);
        // The QR code is drawn asynchronously, so the test waits until the ImageView has a
        // drawable.
        waitFor(() -> ((ImageView) share.findViewById(R.id.qr_code)).getDrawable() != null);

        click(settings.findViewById(R.id.setting_logout));
        // The logout confirmation is an AndroidX AlertDialog, unlike the framework dialogs used
        // above, hence the different cast.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(settings.isFinishing());
        assertFalse(UserLogin.get().getLoginState());
        // Logout also signs out of the IM client and clears the push alias.
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertNull(JPushInterface.getAlias());
        // Back on the tab, the logged-out header shows again.
        waitFor(() -> view(R.id.person_center_login).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackOfOneTo200CharactersIsSent() {
        loggedIn("13700000005");
        FeedbackActivity feedback = fromSettings(R.id.feedback, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.feedback_content);
        // new char[201] holds 201 '\0' characters; replacing each with 'x' gives 201 characters,
        // one over the 200 limit.
        content.setText(new String(new char[201]).replace('\0', 'x'));
        click(feedback.findViewById(R.id.feedback_submit));
        assertEquals("字数不能超过200个", ShadowToast.getTextOfLatestToast());
        content.setText("The queue display is too small.");
        click(feedback.findViewById(R.id.feedback_submit));
        // The valid text is sent; the screen finishes on success and shows a thank-you toast.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remindSettingsLoadAndChange() {
        loggedIn("13700000006");
        RemindSettingActivity remind = fromSettings(R.id.remind_setting, RemindSettingActivity.class);
        ToggleButton consult = remind.findViewById(R.id.remind_consult_toggle);
        // The consult toggle turns on once the settings arrive from the server.
        waitFor(consult::isChecked);
        click(consult);
        // consultRemind is a private field of the activity; waiting for it to turn false means the
        // change request has answered.
        waitFor(() -> !(boolean) ReflectionHelpers.getField(remind, "consultRemind"));
        // A second screen from settings loads the settings again: the untouched diagnosis toggle
        // comes on, and the changed consult toggle stays off.
        RemindSettingActivity again = fromSettings(R.id.remind_setting, RemindSettingActivity.class);
        waitFor(() -> ((ToggleButton) again.findViewById(R.id.remind_diagnosis_toggle)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.remind_consult_toggle)).isChecked());
    }

    @Test
    public void cancellingTheAccountTakesHintCodeAndReason() {
        loggedIn("13700000007");
        CancellationHintActivity hint = fromSettings(R.id.cancellation, CancellationHintActivity.class);
        click(hint.findViewById(R.id.cancellation_next));
        CancellationVerifyActivity verify = next(hint, CancellationVerifyActivity.class);
        click(verify.findViewById(R.id.get_verificationcode));
        // passSlider answers the slider at once, after which the code request goes out.
        passSlider(verify);
        waitFor(() -> "检验码已发送，注意查收".equals(ShadowToast.getTextOfLatestToast())); // its sign-up code came first
        ((TextView) verify.findViewById(R.id.cancellation_code)).setText(server.lastCode("13700000007"));
        click(verify.findViewById(R.id.cancellation_next));
        CancellationReasonActivity reason = next(verify, CancellationReasonActivity.class);
        ((TextView) reason.findViewById(R.id.cancellation_reason)).setText("Moved away");
        click(reason.findViewById(R.id.cancellation_next));
        // Sending the reason makes the app start HomeActivity as a new task with the old task
        // cleared.
        waitFor(() -> shadowOf(reason).peekNextStartedActivity() != null);
        Intent back = shadowOf(reason).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertFalse(UserLogin.get().getLoginState());
        // Logging in with the old password now gets the server's account-or-password error, so the
        // account is gone.
        BaseResult<UserInfo> gone = call((life, cb) -> repository.loginWithCaptcha("13700000007", PASSWORD, captcha("login"), life, cb));
        assertEquals("账号或密码错误", gone.getMsg());
    }

    @Test
    public void messagesArePagedFilteredReadAndDeleted() {
        loggedIn("13700000008");
        for (int i = 0; i < 11; i++) { // each password change sends a message: 12 unread with the welcome
            // Changing the password to the same value still succeeds and adds one message.
            BaseResult changed = call((life, cb) -> repository.updatePassword(PASSWORD, PASSWORD, life, cb));
            assertEquals(200, changed.getCode());
        }
        click(view(R.id.person_center_message_ibtn));
        MessageListActivity list = next(home, MessageListActivity.class);
        RecyclerView rows = list.findViewById(R.id.message_rv_msg_list);
        // The list loads ten a page, so the first load shows 10 of the 12 unread messages.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("未读数（12）", text(list, R.id.message_tv_msg_num));
        assertEquals("未读", text(list, R.id.message_tv_msg_type)); // the first load's filter
        rows.scrollToPosition(9); // at the end a pull up loads the next page
        // A 300-pixel drag up at the end of the list asks for the next page.
        pull(list.findViewById(R.id.message_refresh_layout), -300);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);

        click(row(rows, 0).findViewById(R.id.message_list_item_ll_content_layout)); // unread: marked read, then shown
        MessageDetailsActivity details = next(list, MessageDetailsActivity.class);
        // The newest row holds a password-change message, not the welcome message.
        assertEquals("您的登录密码已修改。", text(details, R.id.message_details_tv_content).trim());
        pull(list.findViewById(R.id.message_refresh_layout), 300);
        // A drag down reloads the list; the unread count falls from 12 to 11 because opening the
        // row marked it read.
        waitFor(() -> "未读数（11）".equals(text(list, R.id.message_tv_msg_num)));

        click(list.findViewById(R.id.message_tv_msg_type)); // filter: read
        // The filter list sits in a popup window; item 1 selects read messages, so only the one
        // just opened is left.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class)
                .performItemClick(null, 1, 1);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        click(row(rows, 0).findViewById(R.id.message_list_item_tv_delete));
        // Deleting it empties the read filter.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // An empty filter pages through all messages; 12 minus the deleted one leaves 11 in total.
        BaseResult<MsgListInfo> all = call((life, cb) -> repository.loadMsgListPage(1, 10, "", HOSPITAL, life, cb));
        assertEquals(11, all.getData().getTotalNumber());
    }

    @Test
    public void messageCategoriesListTheirMessages() {
        loggedIn("13700000009");
        // Built without an intent and not added to AppStart's list, so closeApp does not destroy
        // it.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(5, ((TabLayout) messages.findViewById(R.id.message_tab_layout)).getTabCount());
        ViewPager pages = messages.findViewById(R.id.message_view_pager);
        RecyclerView visits = category(messages, 0); // 就诊动态 holds the welcome message
        waitFor(() -> visits.getAdapter().getItemCount() == 1);
        // Serializes the loaded messages the way an extra passed to another screen would be.
        serialize(((BaseRecyclerAdapter<?, ?>) visits.getAdapter()).getData());
        RecyclerView system = category(messages, 2);
        // An empty list gives no count to await, so a second is allowed for any load to arrive
        // before the count of 0 is checked.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("系统通知", pages.getAdapter().getPageTitle(2));
        assertEquals(0, system.getAdapter().getItemCount());
    }

    // region helpers

    /** A new account (slider, SMS code, register) through HospitalRepository. */
    private static void register(String phone) {
        // Asks for an SMS code with a captcha already passed on the server, so no slider screen
        // takes part.
        BaseResult sent = call((life, cb) -> HospitalRepository.getInstance().verifyCaptcha(0, phone, captcha("sms"), life, cb));
        assertEquals(sent.getMsg(), 200, sent.getCode());
        // Registers with the SMS code the server last sent to this phone.
        BaseResult registered = call((life, cb) -> HospitalRepository.getInstance().registerAccount(phone, PASSWORD, server.lastCode(phone), life, cb));
        assertEquals(registered.getMsg(), 200, registered.getCode());
    }

    private static CodeJSResponse captcha(String appid) {
        // passCaptcha returns a JSON answer for the given app id, parsed into the response that
        // the repository and the slider result take.
        return new Gson().fromJson(server.passCaptcha(appid), CodeJSResponse.class);
    }

    /** One repository call, the main looper running until its answer. */
    private static <T> T call(BiConsumer<LifecycleTransformer<T>, ApiCallbacks<T>> request) {
        // A one-slot array lets the anonymous callback store either the result or the
        // SystemException.
        Object[] outcome = new Object[1];
        request.accept(RxLifecycle.bind(PublishSubject.create()), new ApiCallbacks.ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                outcome[0] = result;
            }

            @Override
            public void onError(SystemException e) {
                outcome[0] = e;
            }
        });
        waitFor(() -> outcome[0] != null);
        // An error fails the test with the exception's text as the message.
        assertFalse(String.valueOf(outcome[0]), outcome[0] instanceof SystemException);
        // Only a result can be left here, so the unchecked cast holds.
        @SuppressWarnings("unchecked") T result = (T) outcome[0];
        return result;
    }

    /** A new account, logged in from the "me" tab of the home screen. */
    private void loggedIn(String phone) {
        register(phone);
        openMeTab();
        logIn(phone);
    }

    private void openMeTab() {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        CommonTabLayout tabs = home.findViewById(R.id.main_tab_layout);
        // Child 4 of the tab layout is the fifth tab, the personal centre.
        click(tabs.getChildAt(4));
        // Waits until the fragment's view exists and holds the login header.
        waitFor(() -> me().getView() != null && me().getView().findViewById(R.id.person_center_login) != null);
    }

    private PersonCenterFragment me() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonCenterFragment) {
                return (PersonCenterFragment) f;
            }
        }
        // Reached only when no PersonCenterFragment is attached to the home screen.
        throw new AssertionError("no me tab");
    }

    /** The header's login: LoginActivity by password and slider, then back on the home screen. */
    private void logIn(String phone) {
        // Clears earlier starts so that forResult below picks up only the login screen.
        shadowOf(home).clearNextStartedActivities();
        click(view(R.id.person_center_login_layout));
        // The home screen is paused while the login screen is in front and resumed after the
        // result, so its resume runs again as on a phone.
        homeController.pause();
        LoginActivity login = forResult(home, LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_et_account_number)).setText(phone);
        ((TextView) login.findViewById(R.id.login_et_password)).setText(PASSWORD);
        // The agreement box is ticked before the login tap.
        click(login.findViewById(R.id.login_iv_agreement_select_btn));
        click(login.findViewById(R.id.login_btn_login));
        // The login tap opens the slider for a result; passSlider answers it.
        passSlider(login);
        returnResult(home, login);
        homeController.resume();
        // Drops what the home screen started on resume, so each test begins with empty queues.
        shadowOf(home).clearNextStartedActivities();
    }

    /** The activity that this one started for a result, brought up. */
    private static <T extends Activity> T forResult(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // startActivityForResult also records the start in the plain queue; popping it keeps later
        // next() calls from seeing it.
        shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built without being added to AppStart's list, so closeApp leaves it alone.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the child to finish and hands its result to the parent. */
    private static void returnResult(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        // The child's intent is the one the parent started, which ShadowActivity matches to find
        // the pending request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs the work the parent's onActivityResult posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The slider page that the activity opened is passed, as a user would. */
    private static void passSlider(Activity activity) {
        // No wait here: the tap before it has already idled the looper, so the slider start must
        // be queued.
        Intent slider = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(SliderVerificationActivity.class.getName(), slider.getComponent().getClassName());
        // Answers with a captcha passed for the app id in the Tag extra, as the slider page would
        // hand back.
        shadowOf(activity).receiveResult(slider, Activity.RESULT_OK,
                new Intent().putExtra("CodeJSResponse", captcha(slider.getStringExtra("Tag"))));
    }

    private SettingActivity openSettings() {
        click(view(R.id.person_center_setting_ibtn));
        return next(home, SettingActivity.class);
    }

    /** A row of the settings (tapped even where the screen hides it) and the screen it opens. */
    private <T extends Activity> T fromSettings(int row, Class<T> type) {
        SettingActivity settings = openSettings();
        click(settings.findViewById(row));
        return next(settings, type);
    }

    private static void password(Activity activity, int id, String text) {
        find(activity.findViewById(id), EditText.class).setText(text);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) me().getView().findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        // Starts from the view's own text, or empty for a view that shows none.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        // Depth first, each child's texts after a space, so contains() can find any label inside a
        // dialog.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(' ').append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, so the first match in depth-first order
        // is returned.
        if (type.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row, laid out as on a phone. */
    private static View row(RecyclerView list, int position) {
        // Scroll first, then lay out: findViewHolderForAdapterPosition returns null for a row that
        // has not been laid out.
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(View view) {
        View root = view.getRootView();
        // An exact 1080 by 1920 size gives the tree a phone screen's bounds, so RecyclerViews
        // create their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The function at this place of the tab's groups. */
    private View function(int group, int index) {
        RecyclerView groups = view(R.id.common_list_recycler_view);
        // The group's row in the outer list holds its own list, whose row at index is the
        // function.
        return row(row(groups, group).findViewById(R.id.function_list_recycler), index);
    }

    /** The list of the category tab, selected. */
    private static RecyclerView category(MessageActivity messages, int tab) {
        ((ViewPager) messages.findViewById(R.id.message_view_pager)).setCurrentItem(tab);
        // Idling lets the pager create and attach the selected page's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            // Each fragment's type argument is the tab index plus one, so tab 2 has type 3; pages
            // without a view yet are skipped.
            if (f.getArguments().getInt("type") == tab + 1 && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.common_list_recycler_view);
                // Waits until the list is found and its adapter is set.
                waitFor(() -> list != null && list.getAdapter() != null);
                return list;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** A finger drags the view down (dy > 0) or up. */
    private static void pull(View view, float dy) {
        // Lays the tree out first so the touch point at (500, 800) falls inside the view.
        layOut(view);
        long t = SystemClock.uptimeMillis();
        // Down at (500, 800), a move by dy 100 ms later, up at 200 ms, all on uptime so the
        // refresh layout sees one drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 800 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500, 800 + dy, 0));
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap a frame); what it starts is queued anew. */
    private static void click(View view) {
        // Each tap starts with an empty started queue, so whatever is queued after it was started
        // by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // performClick returns false when the view has no listener, so a tap on a dead view fails
        // the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    // endregion
}
