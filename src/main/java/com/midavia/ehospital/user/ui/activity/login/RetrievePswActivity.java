/*
 * Resets an account password in two phases driven by button clicks. Tapping get-verification
 * checks only the phone number, then opens SliderVerificationActivity with request code 110. That
 * activity returns a CodeJSResponse through onActivityResult, which is sent with the phone number
 * to HospitalRepository.verifyCaptcha; a success starts a 60-second countdown that locks the
 * button. Tapping complete runs the full validation and sends phone, SMS code and password to
 * forgetPassword; on success it returns the phone and password to the caller as RESULT_OK and
 * finishes. validateInputs fills the phoneNumber, smsCode and password fields that both network
 * calls and the result intent read.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.midavia.ehospital.user.view.PasswordInputEdit;
import com.ruffian.library.widget.RTextView;

public class RetrievePswActivity extends BaseActivity {
    @BindView(R.id.retrieve_password_et_phone_number)
    EditText EtPhoneNumber;

    /**
     * These hold the values captured at the last validateInputs call, not the live field text, so
     * they are only current right after validation passes.
     */
    private String phoneNumber;
    private String smsCode;
    private String password;

    @BindView(R.id.retrieve_password_et_SMS_verification)
    EditText EtSMSVerification;
    @BindView(R.id.find_pwd_input_new_pwd)
    PasswordInputEdit mInputNewPwd;
    @BindView(R.id.find_pwd_input_confirm_pwd)
    PasswordInputEdit mConfirmInput;

    @BindView(R.id.retrieve_password_btn_get_verification)
    Button BtnGetVerification;

    @BindView(R.id.retrieve_password_btn_complete)
    RTextView BtnComplete;

    //验证码倒计时
    private SmsCountDownTimer countDownTimer;

    @BindView(R.id.retrieve_password_tv_agreement_select)
    TextView tvAgreementSelect;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);
        mInputNewPwd.addTextWatcher();
        mConfirmInput.addTextWatcher();
        // One timer instance is reused for every successful code request; a 60000 ms span with
        // 1000 ms ticks makes the button label count down roughly one second per tick.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks so onTick and onFinish no longer touch the button after
        // the activity is destroyed.
        cancelCountDown();
    }

    private void cancelCountDown() {
        // The null check plus the reset below make a repeated call do nothing.
        if (null != countDownTimer){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.retrieve_password_btn_back, R.id.retrieve_password_btn_complete,R.id.retrieve_password_btn_get_verification})
    public void onViewClicked(View view) {
        // Only the three ids bound to this handler arrive here; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.retrieve_password_btn_back:
                this.onBackPressed();
                break;
            case R.id.retrieve_password_btn_complete:
                submitPasswordReset();
                break;
            case R.id.retrieve_password_btn_get_verification:
                openSliderVerification();
                break;
        }
    }

    /**
     * Called only from onActivityResult after the slider step returns RESULT_OK; phoneNumber was
     * already set by validateInputs(0) before the slider opened.
     */
    private void requestVerificationCode(CodeJSResponse response) {
        WaitDialog.show(this, "加载中...");
        HospitalRepository.getInstance().verifyCaptcha(2
                , phoneNumber, response, bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        TipDialog.dismiss();
                        // Only code 200 counts as success; any other code shows the server's
                        // message in a dialog and leaves the countdown idle, so the user can
                        // request again.
                        if (baseResult.getCode() == 200) {
                            countDownTimer.start();
                            UiHelper.showToast(getApplicationContext(), "检验码已发送，注意查收");
                        } else {
                            com.kongzue.dialog.v3.MessageDialog.show(getActivity(),"",baseResult.getMsg(),"知道了",null);
                        }
                    }

                    @Override
                    public void onError(SystemException exception) {
                        Logger.logError(className, exception);
                        UiHelper.showToast(getApplicationContext(), exception.getMessage());
                        TipDialog.dismiss();
                    }
                });
    }


    private void openSliderVerification() {
        // Step 0 validates only the phone number, since no SMS code or password is needed to
        // request a code.
        if (!validateInputs(0)) {
            return;
        }
        Intent intent = new Intent(this, SliderVerificationActivity.class);
        intent.putExtra("Tag", "ShortMsg");
        // 110 is the request code that onActivityResult matches to route the returned data to
        // requestVerificationCode.
        startActivityForResult(intent, 110);
    }

    /**
     * CountDownTimer delivers onTick and onFinish on the thread that created it, here the main
     * thread, so the button can be changed directly.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * millisUntilFinished is the milliseconds left. Integer division truncates, so 59500 shows as 59. The button
         * stays unclickable while ticks arrive.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            BtnGetVerification.setClickable(false);
            BtnGetVerification.setTextColor(Color.parseColor("#B6B6B6"));
            BtnGetVerification.setText(String.format("%s秒后重新获取", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability and color that onTick changed, so a new code can be
            // requested.
            BtnGetVerification.setText("获取验证码");
            BtnGetVerification.setClickable(true);
            BtnGetVerification.setTextColor(getActivity().getResources().getColor(R.color.text_blue_to_light_gray));
        }
    }

    private void submitPasswordReset() {
        // Any step value other than 0 runs every check; the same password is then passed in two
        // argument positions of forgetPassword.
        if (!validateInputs(2)) {
            return;
        }

        WaitDialog.show(this, "操作中...");
        HospitalRepository.getInstance().forgetPassword(phoneNumber
                , password
                , smsCode
                , password
                , bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        TipDialog.dismiss();
                        if (baseResult.getCode() == 200){
                            TipDialog.show(getActivity(),"操作成功", TipDialog.TYPE.SUCCESS);
                            // The launching intent is reused to carry phone and password back, so
                            // the caller receives them together with RESULT_OK.
                            Intent intent = getIntent();
                            intent.putExtra("phone", phoneNumber);
                            intent.putExtra("password", password);
                            setResult(RESULT_OK,intent);
                            finish();
                        } else {
                            com.kongzue.dialog.v3.MessageDialog.show(getActivity(),"",baseResult.getMsg(),"知道了",null);
                        }
                    }

                    @Override
                    public void onError(SystemException exception) {
                        // The exception detail goes only to the log; the user sees a generic
                        // failure tip.
                        Logger.logError(className, exception);
                        TipDialog.dismiss();
                        TipDialog.show(getActivity(),"操作失败", TipDialog.TYPE.ERROR);
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure, which shows a warning tip and focuses the
     * offending field. Only curStep 0 returns early after the phone checks; every other value
     * continues through the SMS code, password and confirmation checks. Returns true only when
     * every check for the step passes.
     */
    private boolean validateInputs(int curStep) {
        phoneNumber = EtPhoneNumber.getText().toString().trim();
        password = mInputNewPwd.getPassword().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            TipDialog.show(this, "请输入手机号", TipDialog.TYPE.WARNING);
            EtPhoneNumber.requestFocus();
            return false;
        }

        // Emptiness is tested first, so a blank field gets the empty-field message rather than the
        // format one.
        if (!InputValidator.isPhoneNumber(phoneNumber)) {
            TipDialog.show(this, "请输入正确的手机号", TipDialog.TYPE.WARNING);
            EtPhoneNumber.requestFocus();
            return false;
        }

        if (curStep == 0) {
            return true;
        }

        smsCode = EtSMSVerification.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            TipDialog.show(this, "请输入验证码", TipDialog.TYPE.WARNING);
            EtSMSVerification.requestFocus();
            return false;
        }

        password = mInputNewPwd.getPassword().trim();
        // Each check throws SystemException carrying its own message, and only the first failing
        // rule's message is shown, so the order of these calls decides which problem the user is
        // told about.
        try {
            InputValidator.checkNotEmpty(password, "请设置登录密码");
            InputValidator.checkMinLength(password, 6, "密码长度必须大于6位");
            InputValidator.checkMaxLength(password, 16, "密码长度不能超过16位");
            InputValidator.checkContainsLetterAndDigit(password, "密码必须同时包含数字和字母");
            InputValidator.checkNoIllegalChars(password, "密码包含非法字符，请重新输入");
        } catch (SystemException exception) {
            TipDialog.show(this, exception.getMessage(), TipDialog.TYPE.WARNING);
            mInputNewPwd.requestFocus();
            return false;
        }

        // Both sides are trimmed before comparison, so trailing spaces in either box do not cause
        // a mismatch.
        String confirmPassword = mConfirmInput.getPassword().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            TipDialog.show(this, "请再次输入密码", TipDialog.TYPE.WARNING);
            mConfirmInput.requestFocus();
            return false;
        }
        if (!confirmPassword.equals(password)) {
            TipDialog.show(this, "两次密码输入不一样", TipDialog.TYPE.WARNING);
            mConfirmInput.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed slider check does nothing, leaving the user on the form with no
        // code requested.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 110) {
            // Without returned data there is no CodeJSResponse to forward, so no SMS request is
            // sent.
            if (data != null) {
                CodeJSResponse response = (CodeJSResponse)
                        data.getSerializableExtra("CodeJSResponse");
                requestVerificationCode(response);
            }
        }
    }
}
