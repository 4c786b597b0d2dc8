/*
 * Lets the user change their password: clicks on the submit button reach onViewClicked through the
 * view binding, which calls submitPasswordChange. That method trims the three password fields and
 * checks them locally, stopping at the first failing rule, then confirms that the two new entries
 * match. Only then does it send the old and new password through HospitalRepository, with a wait
 * dialog shown while the request is pending. The callback closes the dialog and either finishes
 * the activity on code 200 or shows the server or error message.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.util.InputValidator;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.view.PasswordInputEdit;

/**
 * 修改密码
 */
public class ChangePwdActivity extends HyBaseActivity {

    @BindView(R.id.change_pwd_old)
    PasswordInputEdit mOldPwd;
    @BindView(R.id.change_pwd_new)
    PasswordInputEdit mNewPwd;
    @BindView(R.id.change_pwd_new_confirm)
    PasswordInputEdit mConfirmNewPwd;
    @BindView(R.id.submit_new_pwd)
    Button mSubmitNewPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Binding must come before the field calls below, because the PasswordInputEdit fields
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        setTitleBarText(getString(R.string.title_change_pwd));

        mOldPwd.addTextWatcher();
        mNewPwd.addTextWatcher();
        mConfirmNewPwd.addTextWatcher();
    }

    @OnClick({R.id.submit_new_pwd})
    public void onViewClicked(View view) {
        // There is one case, since only the submit button is bound to this handler.
        switch (view.getId()) {
            case R.id.submit_new_pwd:// 提交
                submitPasswordChange();
                break;
        }
    }

    private void submitPasswordChange() {
        // Trimming means leading and trailing spaces are never part of the checked or sent
        // password, so "  abc123 " is validated and sent as "abc123".
        final String oldPwd = mOldPwd.getPassword().trim();
        final String newPwd = mNewPwd.getPassword().trim();
        final String confirmPwd = mConfirmNewPwd.getPassword().trim();
        // Each check throws SystemException on failure; the order decides which message the user
        // sees when several rules fail, e.g. an empty new password reports emptiness, not length.
        try {
            InputValidator.checkNotEmpty(oldPwd,"旧密码不能为空！");
            InputValidator.checkNotEmpty(newPwd, "新密码不能为空");
            InputValidator.checkMinLength(newPwd, 6, "密码长度必须大于6位");
            InputValidator.checkMaxLength(newPwd, 16, "密码长度不能超过16位");
            InputValidator.checkContainsLetterAndDigit(newPwd, "密码必须同时包含数字和字母");
            InputValidator.checkNoIllegalChars(newPwd, "密码包含非法字符，请重新输入");
        } catch (SystemException e) {
            TipDialog.show(this, e.getMessage(), TipDialog.TYPE.WARNING);
            return;
        }
        // The match check runs only after validation passes, so a short mismatched pair reports
        // the length rule first.
        if (!newPwd.equals(confirmPwd)) {
            UiHelper.showToast(getActivity(), "两次输入的密码不一致！");
            return;
        }
        WaitDialog.show(getActivity(), "");
        // The lifecycle binding from the base activity is passed with the request; the callback
        // refers back to this activity through getActivity.
        HospitalRepository.getInstance().updatePassword(oldPwd, newPwd, bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
                TipDialog.dismiss();
                // Only code 200 counts as success; any other code shows the server's message and
                // keeps the screen open for another try.
                if (response.getCode() == 200) {
                    TipDialog.show(getActivity(), "操作成功", TipDialog.TYPE.SUCCESS);
                    getActivity().finish();
                } else {
                    UiHelper.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(SystemException e) {
                UiHelper.showToast(getApplicationContext(), e.getMessage());
                TipDialog.dismiss();
            }
        });
    }
}
