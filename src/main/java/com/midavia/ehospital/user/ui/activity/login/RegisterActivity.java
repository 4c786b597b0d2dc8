/*
 * Runs the account sign-up screen: it checks the phone number, SMS code and password fields,
 * requires a slider check before it asks the server for an SMS code, and then sends the
 * registration. A code request goes from startSliderVerification to SliderVerificationActivity
 * (request 110), then to onActivityResult and sendVerificationCode, which starts the 60-second
 * countdown only on a 200 reply. validateInput fills phoneNumber, password and SMSCode, and the
 * network calls that follow read those fields, so validation must run first. isAgreeProtocol is
 * toggled from two places, the check image and the leading words of the agreement text, and both
 * places flip the selected state of the same two views.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.util.InputValidator;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.me.UserAgreementActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.midavia.ehospital.user.view.PasswordInputEdit;
import com.ruffian.library.widget.RTextView;

public class RegisterActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until it runs. Each type
     * must match the view in the layout, or binding fails.
     */
    @BindView(R.id.register_et_phone_number)
    EditText EtPhoneNumber;
    @BindView(R.id.register_et_SMS_verification)
    EditText EtSMSVerification;

    @BindView(R.id.register_input_new_pwd)
    PasswordInputEdit mSetPassword;
    @BindView(R.id.register_input_confirm_pwd)
    PasswordInputEdit mConfirmPassword;
    @BindView(R.id.register_tv_agreement_select)
    TextView tvAgreementSelect;
    @BindView(R.id.register_btn_get_verification)
    Button BtnGetVerification;
    @BindView(R.id.register_btn_register)
    RTextView BtnRegister;
    @BindView(R.id.register_iv_agreement_select_btn)
    ImageView mIvAgreementSelectBtn;

    /**
     * validateInput writes these fields and the requests that follow read them. They hold the
     * trimmed text from the last validation, not the live contents of the inputs.
     */
    private String phoneNumber;
    private String password;
    private String SMSCode;
    /**
     * These four strings are joined in this order to build the agreement line. Only the first,
     * second and fourth become clickable spans. The connecting word stays plain text.
     */
    String userAgreementText = "我已阅读并同意";
    String serviceAgreementText = "《服务协议》";
    String andText = "和";
    String privacyPolicyText = "《隐私政策》";
    /**
     * Starts false and is flipped, not set from the view state, on each tap of either agreement
     * control.
     */
    private boolean isAgreeProtocol = false;
    /**
     * Created in setupAgreementText. onDestroy cancels it through cancelCountDown and sets it to
     * null.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * state 0 checks only the phone number, which is what a code request needs. Any other value
     * also checks the SMS code, the password rules, the confirmation and the agreement. The method
     * stops at the first problem: it shows a warning, focuses the offending field where there is
     * one, and returns false.
     */
    private boolean validateInput(int state) {
        //获取控件文本
        phoneNumber = EtPhoneNumber.getText().toString().trim();

        // The password is read and stored even for state 0. Only the full check validates it.
        password = mSetPassword.getPassword().trim();

        //判断手机号是否为空
        if (TextUtils.isEmpty(phoneNumber)) {
            TipDialog.show(getActivity(), "请输入手机号", TipDialog.TYPE.WARNING);
            EtPhoneNumber.requestFocus();
            return false;
        }
        //判断手机号格式是否正确
        if (!InputValidator.isPhoneNumber(phoneNumber)) {
            TipDialog.show(this, "请输入正确的手机号", TipDialog.TYPE.WARNING);
            EtPhoneNumber.requestFocus();
            return false;
        }

        // A code request stops here, so SMSCode keeps whatever value an earlier full check left in
        // it.
        if (state == 0) {
            return true;
        }
        //判断验证码是否为空
        SMSCode = EtSMSVerification.getText().toString().trim();
        if (TextUtils.isEmpty(SMSCode)) {
            TipDialog.show(this, "请输入验证码", TipDialog.TYPE.WARNING);
            EtSMSVerification.requestFocus();
            return false;
        }

        //判断密码是否为空
        //包含字母和数字，长度6-16为
        try {
            // The checks run in this order, and the first SystemException skips the rest. Only one
            // password message is shown per attempt.
            InputValidator.checkNotEmpty(password, "请设置登录密码！");
            InputValidator.checkMinLength(password, 6, "密码长度必须大于6位");
            InputValidator.checkMaxLength(password, 16, "密码长度不能超过16位");
            InputValidator.checkContainsLetterAndDigit(password, "密码必须同时包含数字和字母");
            InputValidator.checkNoIllegalChars(password, "密码包含非法字符，请重新输入");

        } catch (SystemException e) {
            TipDialog.show(this, e.getMessage(), TipDialog.TYPE.WARNING);
            mSetPassword.requestFocus();
            return false;
        }

        //判断第二次密码是否为空
        String confirmPwd = mConfirmPassword.getPassword().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            TipDialog.show(this, "请再次输入密码", TipDialog.TYPE.WARNING);
            mConfirmPassword.requestFocus();
            return false;
        }
        //判断两次密码是否相同
        if (!confirmPwd.equals(password)) {
            TipDialog.show(this, "两次密码输入不一样", TipDialog.TYPE.WARNING);
            mConfirmPassword.requestFocus();
            return false;
        }
        //判断是否同意服务协议和隐私政策
        if (!isAgreeProtocol) {
            TipDialog.show(this, "请先同意隐私政策和服务协议", TipDialog.TYPE.WARNING);
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no timer exists. Nulling the field means a second call skips the cancel.
     */
    private void cancelCountDown() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /**
     * While it runs, each tick keeps the code button unclickable and gray and shows the seconds
     * left. onFinish restores the text, clickability and color.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            BtnGetVerification.setClickable(false);
            BtnGetVerification.setTextColor(Color.parseColor("#B6B6B6"));
            // Integer division drops the remainder: with 59,400 ms left, the button shows 59.
            BtnGetVerification.setText(String.format("%s秒后重新获取", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            BtnGetVerification.setText("获取验证码");
            BtnGetVerification.setClickable(true);
            BtnGetVerification.setTextColor(getActivity().getResources().getColor(R.color.text_blue_to_light_gray));
        }
    }

    /**
     * Sends the slider result together with the phone number that validateInput(0) stored.
     */
    private void sendVerificationCode(CodeJSResponse response) {
        WaitDialog.show(this, "加载中...");
        HospitalRepository.getInstance().verifyCaptcha(0, phoneNumber, response,
                bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        TipDialog.dismiss();
                        // A non-200 reply shows the server's message and returns before the
                        // countdown, so the button stays usable for another try.
                        if (data.getCode() != 200) {
                            MessageDialog.show(getActivity(), "", data.getMsg(), "知道了", null);
                            return;
                        }
                        // The timer starts only after the server accepts the request.
                        codeTimer.start();
                        UiHelper.showToast(getApplicationContext(), "检验码已发送，注意查收");
                    }

                    @Override
                    public void onError(SystemException e) {
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                        TipDialog.dismiss();
                    }
                });
    }

    /**
     * Only the phone number is checked before the slider screen opens. onActivityResult matches
     * request code 110 to send the SMS.
     */
    private void startSliderVerification() {
        if (!validateInput(0)) {
            return;
        }

        Intent intent = new Intent(this, SliderVerificationActivity.class);
        intent.putExtra("Tag", "ShortMsg");
        startActivityForResult(intent, 110);
    }

    /**
     * Besides building the agreement text, this creates the 60 s timer that ticks once a second
     * and attaches the password watchers. onCreate calls it once, after binding.
     */
    private void setupAgreementText() {
        codeTimer = new CodeCountDownTimer(60000, 1000);

        mSetPassword.addTextWatcher();
        mConfirmPassword.addTextWatcher();
        //创建一个SpannableString对象

        SpannableString userAgreementSpan = new SpannableString(userAgreementText);
        // Tapping the leading words toggles agreement the same way the check image does in
        // onViewClicked, so the two paths must change the same state together.
        userAgreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mIvAgreementSelectBtn.setSelected(!mIvAgreementSelectBtn.isSelected());
                tvAgreementSelect.setSelected(mIvAgreementSelectBtn.isSelected());
                isAgreeProtocol = !isAgreeProtocol;
            }

            //重新此方法，拿到ds对象后，设置相关属性
            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link color is not applied. These words keep
                // the text's normal color, unlike the two agreement titles below.
                ds.setUnderlineText(false);  //去掉下划线
            }
        }, 0, userAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString serviceAgreementSpan = new SpannableString(serviceAgreementText);
        serviceAgreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The code passed to openAgreement selects which document the server returns.
                openAgreement("u_service_agreement");
            }

            //重新此方法，拿到ds对象后，设置相关属性
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  //去掉下划线
                ds.setColor(getActivity().getResources().getColor(R.color.app_theme)); //设置字体颜色
            }

        }, 0, serviceAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicySpan = new SpannableString(privacyPolicyText);
        privacyPolicySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement("u_privacy_policy");
            }

            //重新此方法，拿到ds对象后，设置相关属性
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  //去掉下划线
                ds.setColor(getActivity().getResources().getColor(R.color.app_theme)); //设置字体颜色
            }

        }, 0, privacyPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //要让点击事件有效果则一定要有这一步骤
        tvAgreementSelect.setText(userAgreementSpan);
        tvAgreementSelect.append(serviceAgreementSpan);
        tvAgreementSelect.append(andText);
        tvAgreementSelect.append(privacyPolicySpan);
        tvAgreementSelect.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * validateInput(1) runs the full check and refreshes phoneNumber, password and SMSCode, which
     * the request then sends.
     */
    private void register() {
        if (!validateInput(1)) {
            return;
        }
        WaitDialog.show(this, "注册中...");
        HospitalRepository.getInstance().registerAccount(phoneNumber, password, SMSCode, bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                // A non-200 reply keeps the screen open with the server's message, so the user can
                // correct the input and try again.
                if (data.getCode() != 200) {
                    TipDialog.dismiss();
                    MessageDialog.show(getActivity(), "", data.getMsg(), "知道了", null);
                    return;
                }
                TipDialog.show(getActivity(), "注册成功", TipDialog.TYPE.SUCCESS);
                // The incoming intent is reused as the result, so the caller gets back the phone
                // number and password that were just registered.
                Intent intent = getIntent();
                intent.putExtra("phone", phoneNumber);
                intent.putExtra("password", password);
                setResult(RESULT_OK, intent);
                RegisterActivity.this.finish();
            }

            @Override
            public void onError(SystemException e) {
                Logger.logError(className, e);
                TipDialog.dismiss();
                TipDialog.show(getActivity(), "注册失败", TipDialog.TYPE.ERROR);
            }
        });
    }

    /**
     * Loads one agreement by its code and opens it in UserAgreementActivity. A 200 reply with no
     * data shows a "not configured" notice instead. Any other code shows the server's message.
     */
    private void openAgreement(String agreementCode) {
        WaitDialog.show(this, "加载中...");
        HospitalRepository.getInstance().loadAgreementDetail(agreementCode,
                bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult<AgreementServiceResponse>>() {
                    @Override
                    public void onSuccess(BaseResult<AgreementServiceResponse> data) {
                        TipDialog.dismiss();

                        if (data.getCode() == 200) {
                            if (data.getData() == null) {
                                MessageDialog.show(getActivity(), "", "暂未配置", "知道了", null);
                                return;
                            }
                            UserAgreementActivity.startActivity(getActivity(), data.getData().getServiceName(),
                                    data.getData().getServiceAgreement());
                        } else {
                            MessageDialog.show(getActivity(), "", data.getMsg(), "知道了", null);
                        }
                    }

                    @Override
                    public void onError(SystemException e) {
                        TipDialog.dismiss();
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        //滑块验证通过后发送短信验证码
        if (requestCode == 110 && data != null) {
            // The cast expects a CodeJSResponse under this key. If the extra is missing, null is
            // passed on unchanged.
            CodeJSResponse response = (CodeJSResponse) data.getSerializableExtra("CodeJSResponse");
            sendVerificationCode(response);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Binding must come before setupAgreementText, which uses the bound views.
        ButterKnife.bind(this);

        setupAgreementText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not update the button of a destroyed screen.
        cancelCountDown();
    }

    /**
     * One handler serves five views and picks the action by view id. The login id returns
     * RESULT_OK with no extras, unlike a successful registration.
     */
    @OnClick({R.id.register_btn_back, R.id.register_btn_get_verification, R.id.register_btn_register, R.id.register_btn_login, R.id.register_iv_agreement_select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_btn_back:
                onBackPressed();
                break;
            case R.id.register_btn_get_verification:
                startSliderVerification();
                break;
            case R.id.register_btn_register:
                register();
                break;
            case R.id.register_btn_login:
                setResult(RESULT_OK);
                RegisterActivity.this.finish();
                break;
            case R.id.register_iv_agreement_select_btn:
                // Repeats the span's click handler in setupAgreementText, so both controls keep
                // the image, the text and the flag in the same state.
                mIvAgreementSelectBtn.setSelected(!mIvAgreementSelectBtn.isSelected());
                tvAgreementSelect.setSelected(mIvAgreementSelectBtn.isSelected());
                isAgreeProtocol = !isAgreeProtocol;
                break;
        }
    }

    //协议勾选按钮的第二个点击绑定，无操作
    @OnClick(R.id.register_iv_agreement_select_btn)
    public void onViewClicked() {
    }

}
