/*
 * Shows one patient's card. It shows the empty panel when the patient is null or has no idCardTm;
 * otherwise it fills the text views and renders the card number as a QR code and a barcode. The
 * patient arrives as a serialized argument under "patient_info" and is read in onCreateView after
 * ButterKnife binds the views, because refreshPatientView writes to those bound fields. Tapping
 * edit fetches the "EditPatient" launch info from HospitalRepository, appends the patient as JSON
 * to its forward URL and hands it to UniAppLauncher. The binding created in onCreateView is
 * released in onDestroy.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.util.DensityUtils;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.BaseFragment;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.data.model.me.PatientInfo;
import com.midavia.ehospital.data.utils.BarcodeUtils;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.uniapp.UniAppLauncher;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * 就诊人信息
 */
public class PatientChildFragment extends BaseFragment {
    /**
     * Holds the binding returned by ButterKnife.bind; unbind nulls every bound view field and
     * throws IllegalStateException if called a second time.
     */
    private Unbinder unbinder;
    @BindView(R.id.patient_tv_name)
    TextView mPatientTvName;
    @BindView(R.id.patient_tv_idCardTm)
    TextView mPatientTvIdCardTm;
    @BindView(R.id.patient_tv_cardNum)
    TextView mPatientTvCardNum;
    @BindView(R.id.patient_tv_ybCard)
    TextView mPatientTvYbCard;
    @BindView(R.id.patient_yb_card)
    TextView mPatientYbCard;
    @BindView(R.id.patient_tv_ybCard_QRCode)
    ImageView mPatientTvYbCardQRCode;
    @BindView(R.id.patient_tv_ybCard_BarCode)
    ImageView mPatientTvYbCardBarCode;
    @BindView(R.id.patient_is_auto)
    TextView mPatientAuto;
    @BindView(R.id.no_patient_layout)
    LinearLayout mNoPatientLayout;
    @BindView(R.id.patient_info_layout)
    LinearLayout mPatientInfoLayout;
    /**
     * Filled from the arguments in onCreateView; PatientFragment passes a freshly constructed
     * PatientInfo when the server reports no patients, and refreshPatientView decides between the
     * two panels from this object's idCardTm.
     */
    private PatientInfo patientInfo;

    /**
     * Stores the patient under "patient_info", the key onCreateView reads back;
     * PatientFragment.loadPatients also builds instances with this same key, so all three places
     * must change together.
     */
    public static PatientChildFragment newInstance(PatientInfo patientInfo) {
        PatientChildFragment childFragment = new PatientChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("patient_info", patientInfo);
        childFragment.setArguments(bundle);
        return childFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_patient_child, null);
        // Binding must come before refreshPatientView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        // getArguments must be non-null here, so instances need to be built through newInstance or
        // given an equivalent bundle.
        patientInfo = (PatientInfo) getArguments().getSerializable("patient_info");
        Logger.log("TAG", patientInfo.toString());
        refreshPatientView();
        return rootView;
    }

    //刷新视图
    private void refreshPatientView() {
        // TextUtils.isEmpty is true for both null and "", so a patient whose idCardTm is missing
        // or blank counts as no patient.
        if (null == patientInfo || TextUtils.isEmpty(patientInfo.getIdCardTm())) {
            //无就诊人
            mNoPatientLayout.setVisibility(View.VISIBLE);
            mPatientInfoLayout.setVisibility(View.GONE);
        } else {
            //存在就诊人
            mPatientInfoLayout.setVisibility(View.VISIBLE);
            mNoPatientLayout.setVisibility(View.GONE);

            // Without a card number there is nothing to encode, so static placeholder drawables
            // fill both image views instead of generated codes.
            if (TextUtils.isEmpty(patientInfo.getCardNum())) { //卡号为空，显示默认图片
                Glide.with(getActivity()).load(R.drawable.ic_auto_patient_qrcode).into(mPatientTvYbCardQRCode);
                Glide.with(getActivity()).load(R.drawable.ic_auto_patient_barcode).into(mPatientTvYbCardBarCode);
            } else {
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

                // The QR code is square, with each side taken from 150 dp passed through
                // DensityUtils.dp2px.
                int qrSize = DensityUtils.dp2px(getActivity(), 150.0F);
                Bitmap qrCodeBitmap = CodeCreator.createQRCode(this.patientInfo.getCardNum(),
                        qrSize, qrSize, null);
                Glide.with(getActivity()).load(qrCodeBitmap).into(mPatientTvYbCardQRCode);

                // The barcode is a wide strip, 220 dp by 50 dp (a 4.4 to 1 ratio), encoding the
                // same card number as the QR code.
                int barcodeWidth = DensityUtils.dp2px(getActivity(), 220.0F);
                int barcodeHeight = DensityUtils.dp2px(getActivity(), 50.0F);
                Glide.with(getActivity()).load(BarcodeUtils.createBarcode(this.patientInfo.getCardNum(), barcodeWidth, barcodeHeight)).into(mPatientTvYbCardBarCode);
            }

            mPatientTvName.setText(patientInfo.getPatiName());
            // A patientia of 1 shows the auto label; PatientFragment uses the same test to mark
            // that patient's tab title as the default.
            if (patientInfo.getPatientia() == 1) {
                mPatientAuto.setVisibility(View.VISIBLE);
            } else {
                mPatientAuto.setVisibility(View.GONE);
            }
            mPatientTvIdCardTm.setText(patientInfo.getIdCardTm());
            mPatientTvCardNum.setText(patientInfo.getCardNum());
            mPatientYbCard.setText(patientInfo.getYbCard());
            // Both mPatientTvCardNum and this view display cardNum, while ybCard goes only to
            // mPatientYbCard.
            mPatientTvYbCard.setText(patientInfo.getCardNum());
        }
    }

    /**
     * Reached through the edit button listener set up in PatientChildFragment_ViewBinding, which
     * debounces repeated taps.
     */
    @OnClick
    void editPatientInfo() {
        submitAction("EditPatient");
    }

    /**
     * Shows a wait dialog and requests the launch info for actionCode, tied to the fragment
     * through bindToLifecycle; both callbacks dismiss the dialog before acting.
     */
    private void submitAction(String actionCode) {
        WaitDialog.show(getActivity(), "数据加载中...");
        HospitalRepository.getInstance().loadUniAppVersion(actionCode, bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult<UniAppVersionInfo>>() {
            @Override
            public void onSuccess(BaseResult<UniAppVersionInfo> response) {
                TipDialog.dismiss();
                // Only code 200 proceeds; any other code shows response.getMsg() as a toast and
                // logs it under className.
                if (response.getCode() == 200) {
                    if (response.getData() == null) {
                        UiHelper.showToast(getAppContext(), "暂无数据！");
                        return;
                    }

                    UniAppVersionInfo appVersionInfo = response.getData();

                    //就诊人参数
                    Gson actionGson = new Gson();
                    // Serializing and parsing back through Gson yields a separate PatientInfo, so
                    // the setters below change only the copy; the five fields are then set again
                    // from the original so they hold its values whatever the JSON round trip kept.
                    PatientInfo actionPatient = actionGson.fromJson(actionGson.toJson(patientInfo), PatientInfo.class);
                    actionPatient.setIdCard(patientInfo.getIdCard());
                    actionPatient.setMobile(patientInfo.getMobile());
                    actionPatient.setYbCard(patientInfo.getYbCard());
                    actionPatient.setPatiName(patientInfo.getPatiName());
                    actionPatient.setPhone(patientInfo.getPhone());
                    // Example: a forwardUrl of "page?x=1" becomes "page?x=1&iteStr=" followed by
                    // the copy's JSON text.
                    String patientActionUrl = String.format("%s&iteStr=%s", appVersionInfo.getForwardUrl(), actionGson.toJson(actionPatient));

                    // Carries over the version info's launch fields, except that the forward URL
                    // is replaced by the one carrying the patient.
                    HomeFunctionInfo homeFunctionInfo = new HomeFunctionInfo();
                    homeFunctionInfo.setFinish(appVersionInfo.getFinish());
                    homeFunctionInfo.setIsUniApplets(appVersionInfo.getIsUniApplets());
                    homeFunctionInfo.setUniId(appVersionInfo.getUniId());
                    homeFunctionInfo.setForwardUrl(patientActionUrl);
                    homeFunctionInfo.setFuncName(appVersionInfo.getFunctionName());
                    UniAppLauncher.getInstance().openHomeFunction(getActivity(), homeFunctionInfo);
                } else {
                    UiHelper.showToastAndLog(className, getAppContext(), response.getMsg());
                }
            }

            @Override
            public void onError(SystemException ex) {
                // Failures only close the dialog and toast the exception message; nothing is
                // retried.
                TipDialog.dismiss();
                UiHelper.showToast(getAppContext(), ex.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The views are unbound here in onDestroy rather than in onDestroyView, so a second unbind
        // on the same binding would throw.
        unbinder.unbind();
    }
}
