/*
 * Last step of account cancellation: the user types a reason, and the next button sends it through
 * HospitalRepository.cancelAccount. On code 200 the screen clears the cached login and logs out of
 * the NIM client. It then deletes the JPush alias, posts a sticky event, broadcasts a refresh to
 * the uni-app side and restarts HomeActivity in a fresh task. Any other code or an error only
 * shows a message and leaves the user on this screen.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.utils.BroadcastHelper;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.ruffian.library.widget.RTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销原因
 */

public class CancellationReasonActivity extends HyBaseActivity {
  @BindView(R.id.cancellation_reason)
  EditText mCancellationReason;
  @BindView(R.id.cancellation_next)
  RTextView mCancellationNext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cancellation_reason);
    ButterKnife.bind(this);
    setTitleBarText(getString(R.string.title_cancellation));

    mCancellationNext.setOnClickListener(v -> onNextClicked(v));
  }

  private void onNextClicked(View v) {
    submitCancellation();
  }

  private void submitCancellation() {
    // An empty reason is rejected locally with a warning tip and never reaches the server.
    if (TextUtils.isEmpty(mCancellationReason.getText().toString())) {
      TipDialog.show(this, "请输入注销原因", TipDialog.TYPE.WARNING);
      return;
    }
    // The wait dialog is closed in both onSuccess and onError.
    WaitDialog.show(this, "加载中...");
    HospitalRepository.getInstance().cancelAccount(mCancellationReason.getText().toString(), bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
      @Override
      public void onSuccess(BaseResult response) {
        TipDialog.dismiss();
        // A non-200 code ends here with a toast, so no local session data is cleared.
        if (response.getCode() != 200) {
          UiHelper.showToast(getApplicationContext(), response.getMsg());
          return;
        }
        TipDialog.show(getActivity(), response.getMsg(), TipDialog.TYPE.WARNING);
        // The login cache is cleared before the other services are told, and the alias passed to
        // JPush is read from UserLogin.get() after that clear.
        UserLogin.get().clear();
        NIMClient.getService(AuthService.class).logout();
        JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
        EventBus.getDefault().postSticky(EventFactory.create());
        // The broadcast carries an "onRefreshEvent" UniMPEvent with no payload, sent under the
        // action string shown.
        BroadcastHelper.getInstance(getApplicationContext()).sendBroadcastResult("com.midavia.ehospital.user.app.uniapp", UniMPEvent.getNewInstance("onRefreshEvent", null));
        // The user goes back to a fresh home screen signed out; clearing the task closes this screen.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
      }

      @Override
      public void onError(SystemException e) {
        UiHelper.showToast(getApplicationContext(), e.getMessage());
        TipDialog.dismiss();
      }
    });
  }
}
