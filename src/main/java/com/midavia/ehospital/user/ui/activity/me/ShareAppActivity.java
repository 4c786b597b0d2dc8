/*
 * Shows a share screen with the hospital name from resources and a QR code image fetched through
 * HospitalRepository and drawn into qrCode with Glide. A failed request shows a toast instead, and
 * so does a response code other than "200".
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.me.QrCodeResponse;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

public class ShareAppActivity extends HyBaseActivity {

  @BindView(R.id.hospital_name)
  TextView hospitalName;

  @BindView(R.id.qr_code)
  ImageView qrCode;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_app);
    // Binding must come after setContentView, because the bound views are looked up in the layout
    // it inflates.
    ButterKnife.bind(this);

    setTitleBarText(getString(R.string.title_share));
    loadQrCode();
    hospitalName.setText(getResources().getString(R.string.login_hospital_name));
  }


  public void loadQrCode() {
    HospitalRepository.getInstance().loadQrCode(bindToLifecycle(), new ApiCallbacks.ResultCallback<QrCodeResponse>() {
          @Override public void onSuccess(QrCodeResponse response) {
            // The code is compared as a string with the constant first, so a null code falls to
            // the toast branch instead of throwing.
            if ("200".equals(response.getCode())){
              Glide.with(getActivity()).load(response.getData()).into(qrCode);
            }else {
              UiHelper.showToast(getApplicationContext(), response.getMsg());
            }

          }

          @Override public void onError(SystemException e) {
            UiHelper.showToast(getApplicationContext(), e.getMessage());
          }

          @Override public void onFinish() {
          }
        });
  }
}
