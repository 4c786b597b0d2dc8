/*
 * Lets the user edit their nickname and hands the new value back to the caller. onCreate fills the
 * input from the "user_nickname" extra. Save rejects empty text and then calls submitNickname,
 * which sends the name through updateInfo with the other two arguments empty. On code 200 the name
 * is stored in the saved login and the screen finishes with RESULT_OK and the name under the same
 * extra key. Any other outcome shows a message and keeps the screen open.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.ruffian.library.widget.REditText;

import com.midavia.ehospital.common.callback.ApiCallbacks;

/**
 * 修改昵称
 */

public class ChangeNicknameActivity extends HyBaseActivity {
    @BindView(R.id.setting_back)
    ImageButton settingBack;
    @BindView(R.id.setting_title)
    TextView settingTitle;
    @BindView(R.id.change_nickname_save)
    TextView changeNicknameSave;
    @BindView(R.id.input_nickname)
    REditText inputNickname;
    /**
     * The value passed in by the caller, used only to fill the input at start.
     */
    private String nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
        // When the extra is missing this is null, and the input starts empty.
        nickname = getIntent().getStringExtra("user_nickname");
        inputNickname.setText(nickname);

    }

    @OnClick({R.id.setting_back, R.id.change_nickname_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_back:
                //返回
                finish();
                break;
            case R.id.change_nickname_save:
                //保存
                String newNickName = inputNickname.getText().toString();
                // Only text of length zero is rejected, so input made only of spaces still goes to
                // the server.
                if (TextUtils.isEmpty(newNickName)) {
                    TipDialog.show(this, "昵称不能为空！", TipDialog.TYPE.WARNING);
                    return;
                }
                submitNickname(newNickName);
                break;
        }
    }

    /**
     * 提交昵称
     */
    public void submitNickname(String newNickname) {
        // This dialog is dismissed in onFinish and again in onError.
        WaitDialog.show(this, "");

        HospitalRepository.getInstance().updateInfo("", "", newNickname,
                bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.getCode() == 200) {
                    // The local login is saved first, and then the caller receives the same value
                    // through the result intent.
                    UserLogin.get().setNickName(newNickname).saveLoginInfo();
                    Intent intent = new Intent();
                    intent.putExtra("user_nickname", newNickname);
                    // The result has to be set before finish, so the caller's onActivityResult
                    // gets RESULT_OK together with the new name.
                    setResult(RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    UiHelper.showToast(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onError(SystemException e) {
                UiHelper.showToast(getApplicationContext(), e.getMessage());
                TipDialog.dismiss();
            }

            @Override
            public void onFinish() {
                TipDialog.dismiss();
            }
        });
    }
}
