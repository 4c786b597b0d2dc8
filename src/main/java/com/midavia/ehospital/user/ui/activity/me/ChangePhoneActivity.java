/*
 * Replaces the account's phone number after SMS verification. The get-code view reads and
 * validates the typed number into phoneNumber and opens the slider check for a result. When the
 * slider succeeds, sendSmsCodeWithSlider requests the SMS and starts a 60-second countdown. One
 * text watcher on both inputs keeps submit enabled only while both fields hold text. Submitting
 * reads and validates both fields again and calls changePhone. On code 200 the number and its
 * masked form are saved to the stored login, and the screen finishes with RESULT_OK and the number
 * under "user_phone".
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.DialogCallback;
import com.midavia.ehospital.common.core.TextChangeWatcher;
import com.midavia.ehospital.common.util.InputValidator;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.utils.PhoneUtils;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import com.midavia.ehospital.common.callback.ApiCallbacks;

/**
 * 更换手机号码
 */

public class ChangePhoneActivity extends HyBaseActivity {
    @BindView(R.id.input_phone)
    REditText mInputPhone;
    @BindView(R.id.get_verificationcode)
    RTextView mGetVerificationCode;
    @BindView(R.id.submit_change)
    Button mSubmitChange;
    @BindView(R.id.input_versioncode)
    REditText mInputVerificationCode;

    /**
     * Written by openSliderVerification and by submitPhoneChange. The SMS request uses the value
     * stored when get-code was tapped.
     */
    private String phoneNumber;
    /**
     * One watcher serves both inputs. Each edit first disables submit, then enables it again based
     * on the current text of both fields.
     */
    TextChangeWatcher inputWatcher = new TextChangeWatcher(new DialogCallback.InputStateListener<CharSequence>() {
        @Override
        public void onBeforeChange(CharSequence input) {
            mSubmitChange.setEnabled(false);
        }

        @Override
        public void onAfterChange(CharSequence input) {
            updateSubmitButtonState();
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        setTitleBarText(getString(R.string.title_phone));

        // Until the first edit the button keeps whatever state the layout gives it, because
        // updateSubmitButtonState is only called from the watcher.
        mInputPhone.addTextChangedListener(inputWatcher);
        mInputVerificationCode.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A slider check that was cancelled or failed stops here, so no SMS is requested.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Matches the request code used in openSliderVerification, and any other request code
            // is ignored.
            case 110:
                if (data != null) {
                    //滑块验证通过，发送短信验证码
                    CodeJSResponse codeJSResponse = (CodeJSResponse) data.getSerializableExtra("CodeJSResponse");
                    sendSmsCodeWithSlider(codeJSResponse);
                }
                break;
        }
    }

    @OnClick({R.id.get_verificationcode, R.id.submit_change})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.get_verificationcode:
                //获取短信验证码
                openSliderVerification();
                break;
            case R.id.submit_change:
                //提交修改后的手机号
                submitPhoneChange();
                break;
        }
    }

    /**
     * 发送验证码CountDownTimer
     */
    public CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        // Runs once, 60000 ms after start. It makes the view clickable again and restores the blue
        // background so another code can be requested.
        @Override
        public void onFinish() {
            mGetVerificationCode.setText("获取验证码");
            mGetVerificationCode.setClickable(true);
            mGetVerificationCode.getHelper().setBackgroundColorNormal(getActivity().getResources().getColor(R.color.app_blue));
            codeTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds with the rest dropped, so 12999 ms left shows "12 s".
            String timeString = String.valueOf((int) (millisUntilFinished / 1000));
            mGetVerificationCode.setText(String.format("%s s", timeString));
            mGetVerificationCode.getHelper().setBackgroundColorNormal(getActivity().getResources().getColor(R.color.app_grayline));
            // Applied on every tick, so a new slider check can't start until onFinish.
            mGetVerificationCode.setClickable(false);
        }
    };

    /**
     * 利用滑动验证码发送短信
     */
    private void sendSmsCodeWithSlider(CodeJSResponse codeJSResponse) {
        WaitDialog.show(this, "加载中...");

        // Sends the slider result together with the number captured when get-code was tapped.
        HospitalRepository.getInstance().verifyCaptcha(3, phoneNumber, codeJSResponse,
                bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                TipDialog.dismiss();
                // On a code other than 200 the server message is shown and the countdown is not
                // started, so the user can retry at once.
                if (result.getCode() != 200) {
                    MessageDialog.show(getActivity(), "", result.getMsg(), "知道了", null);
                    return;
                }
                //启动计时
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
     * 打开滑块验证
     */
    private void openSliderVerification() {
        // Read from the input at tap time, so both validation and the later SMS request use the
        // current text.
        phoneNumber = mInputPhone.getText().toString();
        try {
            //输入校验
            InputValidator.checkNotEmpty(phoneNumber, getResources().getString(R.string.text_phone_null_hint));
            // A SystemException from either check shows its message as a warning and stops before
            // the slider opens.
            InputValidator.checkPhoneNumber(phoneNumber, "请输入正确的手机号码");
        } catch (SystemException e) {
            TipDialog.show(this, e.getMessage(), TipDialog.TYPE.WARNING);
            return;
        }

        Intent intent = new Intent(this, SliderVerificationActivity.class);
        intent.putExtra("Tag", "ShortMsg");
        startActivityForResult(intent, 110);
    }

    /**
     * 提交手机及短信验证码
     */
    private void submitPhoneChange() {
        // Both values are read fresh from the inputs when the user submits.
        phoneNumber = mInputPhone.getText().toString();
        String verificationCode = mInputVerificationCode.getText().toString();
        // The checks run in order, and the first one that throws supplies the warning; nothing is
        // sent to the server in that case.
        try {
            //输入校验
            InputValidator.checkNotEmpty(phoneNumber, getResources().getString(R.string.text_phone_null_hint));
            InputValidator.checkPhoneNumber(phoneNumber, "请输入正确的手机号码");
            InputValidator.checkVerificationCode(verificationCode, "请输入正确的验证码");
            //校验
            InputValidator.checkNotEmpty(verificationCode, "验证码不能为空");
        } catch (SystemException e) {
            TipDialog.show(this, e.getMessage(), TipDialog.TYPE.WARNING);
            return;
        }
        WaitDialog.show(getActivity(), "");
        HospitalRepository.getInstance().changePhone(phoneNumber, verificationCode,
                bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                TipDialog.dismiss();
                if (result.getCode() == 200) {
                    // The phone and its masked form are saved together, so the stored login
                    // matches the new number.
                    UserLogin.get().setPhone(phoneNumber)
                            .setPhoneTm(PhoneUtils.maskPhone(phoneNumber)).saveLoginInfo();
                    // The success tip is shown and the screen finishes right after it.
                    TipDialog.show(getActivity(), "操作成功", TipDialog.TYPE.SUCCESS);
                    Intent intent = new Intent();
                    intent.putExtra("user_phone", phoneNumber);
                    // The result has to be set before finish, so the caller receives RESULT_OK and
                    // the new number under "user_phone".
                    setResult(RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // On a code other than 200 the screen stays open, so the user can correct the
                    // input and submit again.
                    UiHelper.showToast(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onError(SystemException e) {
                UiHelper.showToast(getApplicationContext(),e.getMessage());
                TipDialog.dismiss();
            }
        });
    }

    /**
     * Enables submit only when both fields are non-empty. For example, a number with an empty code
     * leaves it disabled. Formats are checked only on submit.
     */
    private void updateSubmitButtonState() {
        boolean editTextPhoneEmpty = TextUtils.isEmpty(mInputPhone.getText().toString());
        boolean editTextCodeFilled = !TextUtils.isEmpty(mInputVerificationCode.getText().toString());
        mSubmitChange.setEnabled(!editTextPhoneEmpty && editTextCodeFilled);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown, so a running countdown can't change views after the activity
        // is destroyed.
        codeTimer.cancel();
        super.onDestroy();
    }
}
