/*
 * Collects a handwritten signature for a contract and uploads it. The confirm button checks that
 * something was drawn, writes the drawing to a fixed file in the app's external pictures folder,
 * and passes that file to uploadSignature. uploadSignature posts the file as a multipart part
 * together with the contract id. The cancel button just clears the pad. The screen closes only
 * after the server reports code 200.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.view.SignatureView;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.ruffian.library.widget.RTextView;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Landscape signing pad for the contract id passed as "Id". The drawing is saved as a PNG in the
 * app's pictures folder and then uploaded for the contract.
 */
public class SignatureActivity extends HyBaseActivity {

    @BindView(R.id.signature_view)
    SignatureView signatureView;
    @BindView(R.id.signature_cancel)
    RTextView signatureCancel;
    @BindView(R.id.signature_config)
    RTextView signatureConfig;
    private String agreementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_activity_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ButterKnife.bind(this);

        signatureView.setPaintWidth(8);
        /*Id：合同id*/
        agreementId = getIntent().getStringExtra("Id");
    }

    /**
     * Routes the base class's back hook to onBackPressed, so it acts like the system back key and
     * uploads nothing.
     */
    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    @OnClick({R.id.signature_cancel, R.id.signature_config})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.signature_cancel:
                signatureView.clear();
                break;
            case R.id.signature_config:
                // Nothing is written or uploaded while the pad reports no signature.
                if (signatureView.getSigstatus() == false) {
                    UiHelper.showToast(getActivity().getApplicationContext(), "暂无签名信息！");
                    return;
                }
                try {
                    // The same file name is reused for every signature, and an old copy is deleted
                    // first so a previous signature does not remain at that path.
                    File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img_signature.png");
                    if (file.exists()) {
                        file.delete();
                    }
                    // Only a true return from save leads to the upload; a false return and an
                    // IOException both show the same save-failed toast.
                    if (signatureView.save(file.getAbsolutePath())) {
                        uploadSignature(file);
                    } else {
                        UiHelper.showToast(getActivity().getApplicationContext(), "保存失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    UiHelper.showToast(getActivity().getApplicationContext(), "保存失败");
                }
                break;
        }
    }

    private void uploadSignature(File file) {
        // The dialog shown here is closed in both callbacks.
        WaitDialog.show(getActivity(), "");

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The server receives the image under the form field "file", together with the local file
        // name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        HospitalRepository.getInstance().uploadSignature(agreementId, part, bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                TipDialog.dismiss();
                // The server message is shown whether or not the upload succeeded. Only code 200
                // closes the screen, so otherwise the user can retry.
                UiHelper.showToast(getApplicationContext(), result.getMsg());
                if (result.getCode() == 200) {
                    finish();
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
