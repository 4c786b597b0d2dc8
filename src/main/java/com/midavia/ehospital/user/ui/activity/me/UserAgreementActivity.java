/*
 * Shows an agreement text as HTML in one TextView, taken either straight from the launching intent
 * or from a request made with a URL. The two startActivity overloads fill different extras, and
 * onCreate picks the path from the boolean "type" extra. When it is true, the text is loaded
 * through HospitalRepository and the title comes from the response. When it is false, the passed
 * title and content are used.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

public class UserAgreementActivity extends HyBaseActivity {


  @BindView(R.id.agreement_privacy)
  TextView mAgreementPrivacy;

  /**
   * Puts title and content in the bundle without "type", so onCreate reads false and shows this
   * content directly.
   */
  public static void startActivity(Context context, String agreementTitle,
      String agreementContent) {
    Bundle bundle = new Bundle();
    bundle.putString("title", agreementTitle);
    bundle.putString("content", agreementContent);
    UiHelper.startActivityWithBundle(context, UserAgreementActivity.class, bundle);
  }

  /**
   * Only a true type makes onCreate fetch from url. With false it takes the local branch, where
   * title and content are absent, so the title is null and the text is empty.
   */
  public static void startActivity(Context context, String url, boolean type) {
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    bundle.putBoolean("type", type);
    UiHelper.startActivityWithBundle(context, UserAgreementActivity.class, bundle);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_agreement);
    ButterKnife.bind(this);

    String title = getIntent().getStringExtra("title");
    String content = getIntent().getStringExtra("content");
    String url = getIntent().getStringExtra("url");
    if (getIntent().getBooleanExtra("type", false)) {
      loadAgreement(url);
    } else {
      setTitleBarText(title);
      // Empty or null content sets empty text rather than being passed to Html.fromHtml.
      if (!TextUtils.isEmpty(content)){
        mAgreementPrivacy.setText(Html.fromHtml(content));
      }else {
        mAgreementPrivacy.setText("");
      }
    }
  }

  private void loadAgreement(String url) {
    HospitalRepository.getInstance()
        .loadAgreement(url, bindToLifecycle(),
            new ApiCallbacks.ResultCallback<BaseResult<AgreementServiceResponse>>() {
              @Override
              public void onSuccess(BaseResult<AgreementServiceResponse> result) {
                // A code other than 200 leaves the title bar and the text view as they were.
                if (result.getCode() == 200) {
                  String serviceAgreement = result.getData().getServiceAgreement();
                  setTitleBarText(result.getData().getServiceName());
                  if (!TextUtils.isEmpty(serviceAgreement)){
                    mAgreementPrivacy.setText(Html.fromHtml(serviceAgreement));
                  }else {
                    mAgreementPrivacy.setText("");
                  }
                }
              }

              @Override
              public void onError(SystemException e) {
                // Errors go to the default ResultCallback handling; this screen adds nothing of
                // its own.
                super.onError(e);
              }
            });
  }
}
