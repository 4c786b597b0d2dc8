/*
 * Drives the account screens end to end on top of AppStart: registering, resetting a password,
 * logging in by password and by SMS code, and opening agreements. Login is reached the way a user
 * reaches it, through the home screen's Registration entry opening LoginActivity for a result.
 * Registration and reset run in child screens opened for result, and their result pre-fills the
 * login form. Each flow is judged by what UserLogin holds afterwards or by the screens and dialogs
 * it reaches.
 */
package com.midavia.ehospital.user;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.ui.activity.SplashActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.login.RegisterActivity;
import com.midavia.ehospital.user.ui.activity.login.RetrievePswActivity;
import com.midavia.ehospital.user.ui.activity.me.UserAgreementActivity;
import com.midavia.ehospital.user.view.PasswordInputEdit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 7: register, reset a forgotten password, log in, read an agreement. */
public class AccountTest extends AppStart {

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String phone = "13912340004";
        atLogin(login -> {
            click(login, R.id.login_btn_register);
            forResult(login, RegisterActivity.class, register -> {
                type(register, R.id.register_et_phone_number, phone);
                click(register, R.id.register_btn_get_verification);
                // The code only exists on the server after the slide step, so the test polls
                // lastCode before typing it.
                slide(register);
                waitFor(() -> server.lastCode(phone) != null);
                type(register, R.id.register_et_SMS_verification, server.lastCode(phone));
                // "abcdefg" is seven letters with no digit, so it fails the letter-and-digit rule
                // and the register screen stays open.
                passwords(register, R.id.register_input_new_pwd, R.id.register_input_confirm_pwd, "abcdefg");
                click(register, R.id.register_iv_agreement_select_btn);
                click(register, R.id.register_btn_register);
                assertFalse("a password without digits is refused", register.isFinishing());
                // "abc1234" has both letters and digits, so this attempt registers and closes the
                // screen.
                passwords(register, R.id.register_input_new_pwd, R.id.register_input_confirm_pwd, "abc1234");
                click(register, R.id.register_btn_register);
            });
            // RegisterActivity's result puts the new phone into the login form.
            assertEquals(phone, text(login, R.id.login_et_account_number));
            logInByPassword(login);
        });
        assertEquals(phone, UserLogin.get().getPhone());
    }

    @Test
    public void resetForgottenPasswordBySmsThenLogIn() {
        String phone = "13912340005";
        CodeJSResponse captcha = new Gson().fromJson(server.passCaptcha("sms"), CodeJSResponse.class);
        // The account is registered directly through the repository with "old1234", so the UI only
        // has to do the reset.
        AppStart.<BaseResult>answer((life, cb) -> HospitalRepository.getInstance().verifyCaptcha(0, phone, captcha, life, cb));
        AppStart.<BaseResult>answer((life, cb) -> HospitalRepository.getInstance().registerAccount(phone, "old1234", server.lastCode(phone), life, cb));
        atLogin(login -> {
            click(login, R.id.login_btn_forget_password);
            forResult(login, RetrievePswActivity.class, retrieve -> {
                type(retrieve, R.id.retrieve_password_et_phone_number, phone);
                click(retrieve, R.id.retrieve_password_btn_get_verification);
                slide(retrieve);
                // Any toast marks that the request has been answered; only then is the server's
                // last code read.
                waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                type(retrieve, R.id.retrieve_password_et_SMS_verification, server.lastCode(phone));
                passwords(retrieve, R.id.find_pwd_input_new_pwd, R.id.find_pwd_input_confirm_pwd, "new1234");
                click(retrieve, R.id.retrieve_password_btn_complete);
            });
            // The reset screen hands the new password back and pre-fills the login field with it.
            assertEquals("new1234", text(login, R.id.login_et_password));
            logInByPassword(login);
        });
        assertEquals(phone, UserLogin.get().getPhone());
    }

    @Test
    public void wrongPasswordShowsServerMessageThenLogInBySmsCode() {
        atLogin(login -> {
            type(login, R.id.login_et_account_number, PHONE);
            type(login, R.id.login_et_password, "wrong123");
            click(login, R.id.login_iv_agreement_select_btn);
            click(login, R.id.login_btn_login);
            slide(login);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog shows the message from the server's refusal.
            assertEquals("账号或密码错误", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            // In code mode, the forget-password button asks for an SMS code after the slide step.
            // The code is typed into the password field and sent with the login button.
            click(login, R.id.login_type_code);
            click(login, R.id.login_btn_forget_password);
            slide(login);
            waitFor(() -> "检验码已发送，注意查收".equals(ShadowToast.getTextOfLatestToast()));
            type(login, R.id.login_et_password, server.lastCode(PHONE));
            click(login, R.id.login_btn_login);
        });
        assertEquals(PHONE, UserLogin.get().getPhone());
    }

    @Test
    public void readAgreementByCodeFromLogin() {
        atLogin(login -> {
            // The label is located in the agreement text and its clickable span is tapped
            // directly.
            tapLink((TextView) login.findViewById(R.id.login_tv_agreement_select), "《服务协议》");
            UserAgreementActivity agreement = next(login, UserAgreementActivity.class);
            assertEquals("User service agreement", text(agreement, R.id.public_title_bar_title));
            login.finish();
        });
    }

    @Test
    public void readAgreementByLinkInTheFirstStartText() {
        SplashActivity splash = launch().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        tapLink((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.first_agreement_dialog_content), "Privacy policy");
        UserAgreementActivity agreement = next(splash, UserAgreementActivity.class);
        waitFor(() -> "Privacy policy".equals(text(agreement, R.id.public_title_bar_title)));
    }

    /** The login screen, as the home screen's login gate opens it; its result goes back home. */
    private static void atLogin(Consumer<LoginActivity> steps) {
        HomeActivity home = startToHome();
        RecyclerView groups = home.findViewById(R.id.home_group_list);
        // The home groups load after the screen starts, so the test waits for items before tapping
        // "Registration".
        waitFor(() -> groups.getAdapter().getItemCount() > 0);
        tap(groups, "Registration");
        forResult(home, LoginActivity.class, steps);
    }

    private static void logInByPassword(LoginActivity login) {
        click(login, R.id.login_iv_agreement_select_btn);
        click(login, R.id.login_btn_login);
        // The slide step comes after the login button, as in every login flow here.
        slide(login);
    }

    /**
     * Both fields get the same password, so the confirmation always matches.
     */
    private static void passwords(android.app.Activity screen, int first, int second, String password) {
        ((PasswordInputEdit) screen.findViewById(first)).setPasswordContent(password);
        ((PasswordInputEdit) screen.findViewById(second)).setPasswordContent(password);
    }

    private static void tapLink(TextView view, String label) {
        Spanned text = (Spanned) view.getText();
        // If the label is missing, start is -1, no span is found, and the lookup on the next line
        // fails with an index error.
        int start = text.toString().indexOf(label);
        ClickableSpan[] spans = text.getSpans(start, start + label.length(), ClickableSpan.class);
        // If several spans cover the label, the last one returned is clicked.
        spans[spans.length - 1].onClick(view);
        waitFor(() -> true);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
