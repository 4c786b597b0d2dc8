/*
 * Runs the login screen for two modes chosen by a radio group. In password mode, login goes
 * through a slider check first. In code mode, the slider check comes before sending the SMS code,
 * and login is sent directly. validateInput copies the typed phone and password or code into
 * fields, and later steps read those fields after a slider result comes back, so validation must
 * run before each slider launch. Every login request shares loginCallback, which chains through
 * the optional IM login to saving the user. Only that final save sets RESULT_OK and closes the
 * screen.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.branodor.hospital.chat.core.AccountManager;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.callback.ResultCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.util.InputValidator;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.data.model.me.UserInfo;
import com.midavia.ehospital.im.login.ImLoginHelper;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.SplashActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.me.UserAgreementActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.ruffian.library.widget.RTextView;

import analytics.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Login by phone and password (after the slider check) or by phone and SMS code. Extras: "AccountNumber"
 * fills the phone, "login_from" (opened from outside the home screen) goes on to home afterwards. The logged-in
 * user is saved as on the splash screen and the caller gets RESULT_OK.
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends HyBaseActivity {
    /**
     * Request codes for the screens this activity starts. onActivityResult tells the returning
     * screen apart by these codes.
     */
    private static final int REQUEST_REGISTER = 101;
    private static final int REQUEST_RETRIEVE = 102;
    private static final int REQUEST_SMS_CAPTCHA = 110;
    private static final int REQUEST_LOGIN_CAPTCHA = 112;

    EditText EtAccountNumber;
    EditText EtPassword;
    RadioGroup mLoginTypeSwitch;
    Button mBtnForgetPsw;
    TextView mAppName;
    CheckBox mChangePwdState;
    ImageView mIvAgreementSelectBtn;
    TextView tvAgreementSelect;
    RTextView BtnLogin;

    /**
     * True when the "login_from" extra is set. Both after login and on back, home is then opened
     * before finishing.
     */
    private boolean loginFrom;
    /**
     * True in SMS code mode. It decides the field hint, the label of the forget-password button
     * and which login request is sent.
     */
    private boolean codeLogin;
    /**
     * Toggled by tapping the tick or its text and starts false, so the user must tick it before
     * any login.
     */
    private boolean isAgreeProtocol;
    /**
     * Copied from the input fields by validateInput. They are read again when the slider returns,
     * so the values sent are the ones that passed validation.
     */
    private String phoneNumber;
    private String password;
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginFrom = getIntent().getBooleanExtra("login_from", false);
        String accountNumber = getIntent().getStringExtra("AccountNumber");
        if (!TextUtils.isEmpty(accountNumber)) {
            EtAccountNumber.setText(accountNumber);
        }
        mChangePwdState.setOnCheckedChangeListener((button, checked) -> EtPassword.setTransformationMethod(checked
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));
        mLoginTypeSwitch.setOnCheckedChangeListener((group, checkedId) -> switchLoginType(checkedId == R.id.login_type_code));
        // Counts 60 seconds in 1-second ticks after a code is sent. While it runs, the button
        // cannot be clicked and shows the whole seconds left, for example 45,800 ms left shows 45.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnForgetPsw.setClickable(false);
                mBtnForgetPsw.setTextColor(Color.parseColor("#B6B6B6"));
                mBtnForgetPsw.setText(String.format("%s秒后重新获取", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mBtnForgetPsw.setClickable(true);
                mBtnForgetPsw.setTextColor(getResources().getColor(R.color.app_theme));
                // The label depends on codeLogin, which is why switchLoginType sets codeLogin
                // before calling onFinish.
                mBtnForgetPsw.setText(codeLogin ? "获取验证码" : "忘记密码");
            }
        };
        setupAgreementText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the button after the screen is gone.
        codeTimer.cancel();
    }

    /**
     * By SMS code the second field takes the code and the forget-password button gets the code.
     */
    private void switchLoginType(boolean byCode) {
        // codeLogin is set first so the onFinish call below restores the button with the new
        // mode's label. Cancelling and then calling onFinish by hand also ends any countdown
        // running in the old mode.
        codeLogin = byCode;
        codeTimer.cancel();
        codeTimer.onFinish();
        // Clearing the field keeps a password from being sent as a code, or a code as a password.
        EtPassword.setText("");
        EtPassword.setHint(byCode ? "请输入验证码" : "请输入密码");
        EtPassword.setInputType(byCode ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Unchecking resets the show-password toggle, and in code mode the toggle is hidden.
        mChangePwdState.setChecked(false);
        mChangePwdState.setVisibility(byCode ? View.GONE : View.VISIBLE);
    }

    private void setupAgreementText() {
        tvAgreementSelect.setText("我已阅读并同意");
        // The two links open the same loader with different agreement codes.
        tvAgreementSelect.append(agreementLink("《服务协议》", "u_service_agreement"));
        tvAgreementSelect.append("和");
        tvAgreementSelect.append(agreementLink("《隐私政策》", "u_privacy_policy"));
        tvAgreementSelect.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString agreementLink(String text, String agreementCode) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement(agreementCode);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default underline and draws the link in the theme color.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.app_theme));
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void openAgreement(String agreementCode) {
        // The loading dialog is shown here and closed by TipDialog.dismiss in both outcomes.
        WaitDialog.show(this, "加载中...");
        HospitalRepository.getInstance().loadAgreementDetail(agreementCode, bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<AgreementServiceResponse>>() {
                    @Override
                    public void onSuccess(BaseResult<AgreementServiceResponse> data) {
                        TipDialog.dismiss();
                        if (data.getCode() == 200 && data.getData() != null) {
                            UserAgreementActivity.startActivity(getActivity(), data.getData().getServiceName(),
                                    data.getData().getServiceAgreement());
                        } else {
                            // With no data, a fixed "not configured" text is shown; otherwise the
                            // server's message is shown.
                            MessageDialog.show(getActivity(), "", data.getData() == null ? "暂未配置" : data.getMsg(), "知道了", null);
                        }
                    }

                    @Override
                    public void onError(SystemException e) {
                        TipDialog.dismiss();
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                    }
                });
    }

    /**
     * Checks the phone, and unless only the phone is needed, the password or code and the agreement tick;
     * the first failure shows a warning.
     */
    private boolean validateInput(boolean phoneOnly) {
        // Both fields are trimmed and saved to the fields even when validation fails later. Checks
        // run in order and stop at the first problem. For example, an empty phone warns about the
        // phone before the password is looked at.
        phoneNumber = EtAccountNumber.getText().toString().trim();
        password = EtPassword.getText().toString().trim();
        String warning = null;
        if (TextUtils.isEmpty(phoneNumber)) {
            warning = "请输入手机号";
        } else if (!InputValidator.isPhoneNumber(phoneNumber)) {
            warning = "请输入正确的手机号";
        } else if (phoneOnly) {
            return true;
        } else if (TextUtils.isEmpty(password)) {
            warning = codeLogin ? "请输入验证码" : "请输入密码";
        } else if (!isAgreeProtocol) {
            warning = "请先同意隐私政策和服务协议";
        }
        if (warning != null) {
            TipDialog.show(this, warning, TipDialog.TYPE.WARNING);
            return false;
        }
        return true;
    }

    private void startSlider(String tag, int requestCode) {
        Intent intent = new Intent(this, SliderVerificationActivity.class);
        intent.putExtra("Tag", tag);
        startActivityForResult(intent, requestCode);
    }

    private void sendVerificationCode(CodeJSResponse response) {
        WaitDialog.show(this, "加载中...");
        // Sends the code request with the slider result and the phone saved by the last
        // validateInput.
        HospitalRepository.getInstance().verifyCaptcha(1, phoneNumber, response, bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        TipDialog.dismiss();
                        // On a non-200 answer the countdown does not start, so the user can ask
                        // again at once.
                        if (data.getCode() != 200) {
                            MessageDialog.show(getActivity(), "", data.getMsg(), "知道了", null);
                            return;
                        }
                        // The countdown starts only after the server accepts the request.
                        codeTimer.start();
                        UiHelper.showToast(getApplicationContext(), "检验码已发送，注意查收");
                    }

                    @Override
                    public void onError(SystemException e) {
                        TipDialog.dismiss();
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                    }
                });
    }

    /**
     * Shared by code login and slider login. On success the loading dialog stays open through the
     * IM login and the save, and each later failure path closes it.
     */
    private final ApiCallbacks.ResultCallback<BaseResult<UserInfo>> loginCallback = new ApiCallbacks.ResultCallback<BaseResult<UserInfo>>() {
        @Override
        public void onSuccess(BaseResult<UserInfo> result) {
            if (result.getCode() != 200) {
                TipDialog.dismiss();
                MessageDialog.show(getActivity(), "", result.getMsg(), "知道了", null);
                return;
            }
            // Passes the token from the result envelope on with the user data.
            loginIm(result.getData(), result.getToken());
        }

        @Override
        public void onError(SystemException e) {
            TipDialog.dismiss();
            UiHelper.showToast(getApplicationContext(), e.getMessage());
        }
    };

    private void loginIm(UserInfo userInfo, String token) {
        // When the server does not ask for IM login, the user is saved at once. The analytics user
        // id and chat account below are then not set.
        if (!userInfo.isNeedYxLoginFlag()) {
            saveUserAndFinish(userInfo, token);
            return;
        }
        // The IM account is the user id, and its token is the IM token sent with the user.
        ImLoginHelper.login(new LoginInfo(userInfo.getId(), userInfo.getYxToken()), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // These run only after IM login succeeds. An IM failure leaves the user unsaved
                // and the screen open.
                AnalyticsHelper.setUserId(userInfo.getId());
                AccountManager.setAccount(userInfo.getId());
                saveUserAndFinish(userInfo, token);
            }

            @Override
            public void onFailed(int code) {
                TipDialog.dismiss();
                UiHelper.showToast(getApplicationContext(), "云信登录失败：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                TipDialog.dismiss();
                UiHelper.showToast(getApplicationContext(), "云信登录异常：" + exception.getMessage());
            }
        });
    }

    /**
     * The save sequence of the splash screen; then the pages refresh and the caller gets RESULT_OK.
     */
    private void saveUserAndFinish(UserInfo userInfo, String token) {
        // Stores the user and token the same way the splash screen does, before the persisting
        // save below.
        SplashActivity.keepUser(getApplicationContext(), userInfo, token);
        UserLogin.get().saveInfo(new ResultCallback.SaveCallback() {
            @Override
            public void onSuccess() {
                TipDialog.dismiss();
                // A sticky event is used so screens that subscribe later still receive the login.
                EventBus.getDefault().postSticky(EventFactory.create());
                if (loginFrom) {
                    UiHelper.startActivity(getActivity(), HomeActivity.class);
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                // When the save fails, the partly stored login is cleared and the push alias
                // removed, so the app is not left half logged in.
                UserLogin.get().clear();
                JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                TipDialog.dismiss();
                UiHelper.showToast(getApplicationContext(), throwable.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one returning no intent, changes nothing. For example, backing
        // out of the slider leaves the form as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_REGISTER:
            case REQUEST_RETRIEVE:
                // The new account or password is filled in for logging in by password.
                if (data.hasExtra("phone")) {
                    // Switching mode first matters: if the switch changes mode, it clears the
                    // second field, so setting the password before it would wipe it.
                    mLoginTypeSwitch.check(R.id.login_type_password);
                    EtAccountNumber.setText(data.getStringExtra("phone"));
                    EtPassword.setText(data.getStringExtra("password"));
                }
                break;
            case REQUEST_SMS_CAPTCHA:
                // The slider for a code request has passed, so the code is now sent.
                sendVerificationCode((CodeJSResponse) data.getSerializableExtra("CodeJSResponse"));
                break;
            case REQUEST_LOGIN_CAPTCHA:
                WaitDialog.show(this, "登录中...");
                // Logs in by password with the slider result, using the phone and password from
                // the validation done before the slider opened.
                HospitalRepository.getInstance().loginWithCaptcha(phoneNumber, password,
                        (CodeJSResponse) data.getSerializableExtra("CodeJSResponse"), bindToLifecycle(), loginCallback);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from outside the home screen (splash, push): back leads home, logged out.
        if (loginFrom) {
            UiHelper.startActivity(getActivity(), HomeActivity.class);
        }
        super.onBackPressed();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn_back:
                onBackPressed();
                break;
            case R.id.login_btn_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.login_btn_forget_password:
                // In code mode this button sends a code instead. Only the phone is checked, then
                // the slider runs before the request.
                if (!codeLogin) {
                    startActivityForResult(new Intent(this, RetrievePswActivity.class), REQUEST_RETRIEVE);
                } else if (validateInput(true)) {
                    startSlider("ShortMsg", REQUEST_SMS_CAPTCHA);
                }
                break;
            case R.id.login_iv_agreement_select_btn:
            case R.id.login_tv_agreement_select:
                // Both the tick image and its text toggle agreement, and both views show the same
                // selected state.
                isAgreeProtocol = !isAgreeProtocol;
                mIvAgreementSelectBtn.setSelected(isAgreeProtocol);
                tvAgreementSelect.setSelected(isAgreeProtocol);
                break;
            case R.id.login_btn_login:
                if (!validateInput(false)) {
                    break;
                }
                // Code login skips the slider because the slider already ran before the code was
                // sent. The code travels in the password argument.
                if (codeLogin) {
                    WaitDialog.show(this, "登录中...");
                    HospitalRepository.getInstance().loginWithCode(phoneNumber, password, 1, bindToLifecycle(), loginCallback);
                } else {
                    // Password login goes through the slider first. The request itself is sent
                    // from onActivityResult.
                    startSlider("Login", REQUEST_LOGIN_CAPTCHA);
                }
                break;
        }
    }
}
