/*
 * Collects free-text feedback and sends it to the server. A text watcher on the content field
 * switches the submit button on or off according to whether the input is judged valid. A click on
 * submit, routed through the view binding, checks that the text is not empty and at most 200
 * characters, then submitFeedback shows a wait dialog and calls HospitalRepository. The callback
 * closes the dialog, shows the server's data or message, and finishes the activity only on code
 * 200.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.callback.DialogCallback;
import com.midavia.ehospital.common.core.TextChangeWatcher;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.util.InputValidator;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends HyBaseActivity {

    @BindView(R.id.feedback_content)
    EditText mContent;
    @BindView(R.id.feedback_submit)
    Button mSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setTitleBarText(getString(R.string.title_feedback));
        // 根据输入状态启用或禁用提交按钮
        mContent.addTextChangedListener(new TextChangeWatcher(new DialogCallback.InputStateListener<CharSequence>() {
            @Override
            public void onInvalid(CharSequence input) {
                mSubmit.setEnabled(false);
            }

            @Override
            public void onValid(CharSequence input) {
                mSubmit.setEnabled(true);
            }
        }));
    }

    @OnClick({R.id.feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_submit:// 提交
                // The text is used untrimmed, so surrounding spaces count toward the 200-character
                // limit.
                String content = mContent.getText().toString();
                // The first failing check throws and its message is shown as a toast; nothing is
                // sent in that case.
                try {
                    InputValidator.checkNotEmpty(content, "反馈内容不能为空");
                    InputValidator.checkMaxLength(content, 200, "字数不能超过200个");
                } catch (SystemException e) {
                    UiHelper.showToast(getApplicationContext(), e.getMessage());
                    return;
                }
                submitFeedback(content);
                break;
        }
    }

    /**
     * Expects content that has already passed the checks in onViewClicked.
     */
    private void submitFeedback(String content) {
        WaitDialog.show(this, "");
        HospitalRepository.getInstance().submitFeedback(content, bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
                TipDialog.dismiss();

                if (response.getCode() == 200) {
                    // On success the response's data payload is cast to String and shown as the
                    // confirmation text before the screen closes.
                    UiHelper.showToast(getApplicationContext(), (String) response.getData());
                    getActivity().finish();
                } else {
                    // A non-200 code leaves the screen open with the typed feedback still in
                    // place.
                    UiHelper.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(SystemException e) {
                TipDialog.dismiss();
                UiHelper.showToast(getApplicationContext(), e.getMessage());
            }
        });
    }
}
