/*
 * Checks the signed-in user's phone by SMS code before the account cancellation flow goes on.
 * onCreate reads the phone from the stored login and shows it read-only. Tapping the get-code view
 * validates that phone and opens the slider check for a result. When the slider succeeds,
 * onActivityResult sends the SMS request and starts a 60-second countdown that blocks repeat
 * requests. Tapping next sends the typed code to the server and, on code 200, opens
 * CancellationReasonActivity and closes this screen. phoneNumber is the state every step reads,
 * and onDestroy cancels the countdown.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.util.InputValidator;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.other.SliderVerificationActivity;
import com.ruffian.library.widget.RTextView;

import com.midavia.ehospital.common.callback.ApiCallbacks;

/**
 * 注销
 */
public class CancellationVerifyActivity extends HyBaseActivity {

    /**
     * These views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.cancellation_phone)
    TextView mCancellationPhone;
    @BindView(R.id.cancellation_code)
    EditText mCancellationCode;
    @BindView(R.id.get_verificationcode)
    RTextView mGetVerificationCode;
    @BindView(R.id.cancellation_next)
    RTextView mCancellationNext;
    /**
     * Set once in onCreate from the stored login, so the slider check, the SMS request and the
     * code check all use this number and never typed text.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_verify);
        // Binding has to follow setContentView so the annotated ids can be found in the inflated
        // layout, and it has to come before the phone view is filled on the next lines.
        ButterKnife.bind(this);

        phoneNumber = UserLogin.get().getPhone();
        mCancellationPhone.setText(phoneNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A slider check that was cancelled or failed returns here, so an SMS is only sent after
        // the slider reports RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 110 is the request code that openSliderVerification passes to
            // startActivityForResult, and results with any other request code are ignored.
            case 110:
                if (data != null) {
                    //滑块验证通过，发送短信验证码
                    CodeJSResponse codeJSResponse = (CodeJSResponse) data.getSerializableExtra("CodeJSResponse");
                    sendSmsCodeWithSlider(codeJSResponse);
                }
                break;
        }
    }

    @OnClick({R.id.get_verificationcode, R.id.cancellation_next})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.get_verificationcode:
                //获取短信验证码
                openSliderVerification();
                break;
            case R.id.cancellation_next:
                //下一步
                submitVerificationCode();
                break;
        }
    }

    /**
     * 发送验证码CountDownTimer
     */
    public CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        // Runs once, 60000 ms after start. It restores the label and the theme-coloured border and
        // text, and makes the view clickable again so a new code can be requested.
        @Override
        public void onFinish() {
            mGetVerificationCode.setText("获取验证码");
            mGetVerificationCode.setClickable(true);

            mGetVerificationCode.getHelper()
                    .setBorderColorNormal(getActivity().getResources().getColor(R.color.app_theme));
            mGetVerificationCode.getHelper()
                    .setTextColorNormal(getActivity().getResources().getColor(R.color.app_theme));

            codeTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps whole seconds and drops the rest, so 45800 ms left gives 45 and the label
            // reads "45 s".
            String timeString = String.valueOf((int) (millisUntilFinished / 1000));
            mGetVerificationCode.setText(String.format("%s s", timeString));

            mGetVerificationCode.getHelper()
                    .setBorderColorNormal(getActivity().getResources().getColor(R.color.app_grayline));
            mGetVerificationCode.getHelper()
                    .setTextColorNormal(getActivity().getResources().getColor(R.color.app_grayline));

            // Applied on every tick, so the get-code view can't open another slider check until
            // onFinish runs.
            mGetVerificationCode.setClickable(false);
        }
    };

    /**
     * 利用滑动验证码发送短信
     */
    private void sendSmsCodeWithSlider(CodeJSResponse codeJSResponse) {
        WaitDialog.show(this, "加载中...");
        // Sends the slider result with the stored phone, and the SMS counts as sent only when the
        // result code is 200.
        HospitalRepository.getInstance().verifyCaptcha(99, phoneNumber, codeJSResponse,
                bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                TipDialog.dismiss();

                // On a code other than 200 the server message is shown in a dialog and the
                // countdown is not started, so the user can ask again right away.
                if (result.getCode() != 200) {
                    MessageDialog.show(getActivity(), "", result.getMsg(), "知道了", null);
                    return;
                }
                //启动计时
                codeTimer.start();
                UiHelper.showToast(getApplicationContext(),"检验码已发送，注意查收");
            }

            @Override
            public void onError(SystemException e) {
                // A failed request also leaves the countdown unstarted.
                UiHelper.showToast(getApplicationContext(), e.getMessage());
                TipDialog.dismiss();
            }
        });
    }

    /**
     * 打开滑块验证
     */
    private void openSliderVerification() {
        // Both checks run on the stored phone. If either one throws a SystemException, its message
        // is shown as a warning and the slider is not opened.
        try {
            //输入校验
            InputValidator.checkNotEmpty(phoneNumber, getResources().getString(R.string.text_phone_null_hint));
            InputValidator.checkPhoneNumber(phoneNumber, "请输入正确的手机号码");
        } catch (SystemException e) {
            TipDialog.show(this, e.getMessage(), TipDialog.TYPE.WARNING);
            return;
        }
        Intent intent = new Intent(this, SliderVerificationActivity.class);
        // The result comes back through onActivityResult under request code 110.
        intent.putExtra("Tag", "ShortMsg");
        startActivityForResult(intent, 110);
    }

    /**
     * 提交手机及验证码
     */
    private void submitVerificationCode() {
        // Here the code is only checked for being empty; whether it is correct is decided by the
        // server's checkCode.
        try {
            //校验
            InputValidator.checkNotEmpty(mCancellationCode.getText().toString(), "验证码不能为空");
        } catch (SystemException e) {
            TipDialog.show(this, e.getMessage(), TipDialog.TYPE.WARNING);
            return;
        }
        HospitalRepository.getInstance().checkCode(99, phoneNumber,
                mCancellationCode.getText().toString(), bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // On a code other than 200 the user stays on this screen, and the server message
                // is shown as a toast.
                if (result.getCode() != 200) {
                    UiHelper.showToast(getApplicationContext(), result.getMsg());
                    return;
                }
                //启动下一个页面
                UiHelper.startActivity(getActivity(), CancellationReasonActivity.class);
                // Finishing takes this screen off the back stack, so going back from the reason
                // screen doesn't land on verification again.
                finish();
            }

            @Override
            public void onError(SystemException e) {
                UiHelper.showToast(getApplicationContext(), e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the activity is torn down, so a running countdown can't call onTick or
        // onFinish on the views of a destroyed screen.
        codeTimer.cancel();
        super.onDestroy();
    }
}
