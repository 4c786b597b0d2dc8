/*
 * First step of account cancellation: names the account to be cancelled, and its next button opens
 * the verification screen and finishes this one.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.ruffian.library.widget.RTextView;

/**
 * 注销提醒
 */

public class CancellationHintActivity extends HyBaseActivity {
  @BindView(R.id.cancellation_hint)
  TextView mCancellationHint;
  @BindView(R.id.cancellation_next)
  RTextView mCancellationNext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cancellation_hint);
    ButterKnife.bind(this);
    setTitleBarText(getString(R.string.title_cancellation));

    // The user name comes from the cached login and is spliced into the fixed warning sentence.
    mCancellationHint.setText("将" + UserLogin.get().getUserName() + "所绑定的账户进行注销");
    mCancellationNext.setOnClickListener(v -> onNextClicked(v));
  }

  private void onNextClicked(View v) {
    UiHelper.startActivity(this, CancellationVerifyActivity.class);
    // Finishing here keeps this screen out of the back stack once verification starts.
    finish();
  }
}
