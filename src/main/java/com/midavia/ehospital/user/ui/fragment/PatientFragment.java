/*
 * Patient home tab. When logged out it shows a login prompt; otherwise it loads the patient list
 * and builds one PatientChildFragment per patient in a ViewPager, with tabs titled by patient
 * name. The views are inflated and bound only in lazyInit, which also does the first load, and
 * onLazyResume reloads whenever the user is logged in, so each load rebuilds the lists from
 * scratch. The add and login buttons go to LoginActivity with request code 111 when logged out;
 * otherwise the add button fetches the "AddPatient" launch info and opens it through
 * UniAppLauncher. A server code of 204 means no patients.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.data.model.me.PatientInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.PatientTabFragmentAdapter;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.uniapp.UniAppLauncher;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊人Home
 */
public class PatientFragment extends LazyFragment {
    @BindView(R.id.patient_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.patient_login_now_btn)
    RTextView patientLoginNowBtn;
    @BindView(R.id.patient_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.patient_no_data_hint)
    TextView mNoDataHint;
    @BindView(R.id.patient_login_now_layout)
    RLinearLayout mLoginNowLayout;

    /**
     * Created in lazyInit and released in onLazyDestroyView.
     */
    Unbinder unbinder;

    /**
     * Replaced by a new adapter on every load that reaches the adapter step.
     */
    private PatientTabFragmentAdapter pagerAdapter; //适配器

    /**
     * Null until the first successful load, then emptied and refilled each time; entry i pairs
     * with tabTitles entry i.
     */
    List<PatientChildFragment> childFragments;
    List<String> tabTitles = new ArrayList<>();


    /**
     * Both button ids route here; the ViewBinding class attaches a debounced listener to each.
     */
    @OnClick({R.id.patient_add_btn, R.id.patient_login_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.patient_add_btn:
                //新增就诊人
                if (!UserLogin.get().getLoginState()) {
                    // Adding requires a login, so a logged-out tap opens login with request code
                    // 111 and stops.
                    UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
                    return;
                }
                submitPatientAction("AddPatient");
                break;
            case R.id.patient_login_now_btn:
                UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
                break;
        }
    }

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        // The layout must be inflated and bound before loadPatients, because its callback writes
        // to the bound views.
        super.lazyInit(savedInstanceState);
        inflateContentView(R.layout.fragment_patient);
        unbinder = ButterKnife.bind(this, getContentView());

        loadPatients();
    }

    /**
     * Follows the same request flow as PatientChildFragment.submitAction, but passes the forward
     * URL unchanged, with no patient data.
     */
    private void submitPatientAction(String actionCode) {
        WaitDialog.show(getActivity(), "数据加载中...");
        HospitalRepository.getInstance().loadUniAppVersion(actionCode, bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult<UniAppVersionInfo>>() {
            @Override
            public void onSuccess(BaseResult<UniAppVersionInfo> response) {
                TipDialog.dismiss();
                if (response.getCode() == 200) {
                    if (response.getData() == null) {
                        UiHelper.showToast(getAppContext(), "暂无数据！");
                        return;
                    }

                    UniAppVersionInfo appVersionInfo = response.getData();

                    //新增就诊人
                    HomeFunctionInfo homeFunctionInfo = new HomeFunctionInfo();
                    homeFunctionInfo.setFinish(appVersionInfo.getFinish());
                    homeFunctionInfo.setIsUniApplets(appVersionInfo.getIsUniApplets());
                    homeFunctionInfo.setUniId(appVersionInfo.getUniId());
                    homeFunctionInfo.setForwardUrl(appVersionInfo.getForwardUrl());
                    homeFunctionInfo.setFuncName(appVersionInfo.getFunctionName());
                    UniAppLauncher.getInstance().openHomeFunction(getActivity(), homeFunctionInfo);
                } else {
                    UiHelper.showToastAndLog(className, getAppContext(), response.getMsg());
                }
            }

            @Override
            public void onError(SystemException ex) {
                TipDialog.dismiss();
                UiHelper.showToast(getAppContext(), ex.getMessage());
            }
        });
    }

    private void loadPatients() {
        HospitalRepository.getInstance().loadPatients(bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult<ArrayList<PatientInfo>>>() {
            @Override
            public void onSuccess(BaseResult<ArrayList<PatientInfo>> response) {
                // Passing a list to its own removeAll empties it; both lists are cleared so
                // entries from an earlier load do not remain.
                tabTitles.removeAll(tabTitles);
                if (null == childFragments) childFragments = new ArrayList<>();
                else childFragments.removeAll(childFragments);

                // For 204 the hint replaces the tabs and a single child gets an empty PatientInfo,
                // so the pager still shows the child's no-patient panel; the blank title keeps
                // both lists the same length.
                if (response.getCode() == 204) {
                    //无就诊人信息
                    mNoDataHint.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.GONE);
                    PatientInfo patientInfo = new PatientInfo();
                    childFragments.add(PatientChildFragment.newInstance(patientInfo));
                    tabTitles.add("");
                } else {
                    mNoDataHint.setVisibility(View.GONE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    // Null or empty data returns before a new adapter is built, leaving the
                    // pager's current adapter in place.
                    if (response.getData() == null || response.getData().size() == 0)
                        return;
                    for (int i = 0; i < response.getData().size(); i++) {
                        PatientInfo patientInfo = response.getData().get(i);
                        // Built by hand with the same "patient_info" key that
                        // PatientChildFragment.newInstance uses.
                        PatientChildFragment patientChildFragment = new PatientChildFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("patient_info",patientInfo);
                        patientChildFragment.setArguments(null);
                        patientChildFragment.setArguments(bundle);
                        childFragments.add(patientChildFragment);

                        // A patient with patientia 1 gets "(默认)" appended; for example, patiName
                        // "Li" gives the title "Li(默认)".
                        if (patientInfo.getPatientia() == 1) tabTitles.add(patientInfo.getPatiName() + "(默认)");
                        else tabTitles.add(patientInfo.getPatiName());
                    }
                }

                //构建适配器,并关联
                pagerAdapter = new PatientTabFragmentAdapter(getActivity().getSupportFragmentManager(), childFragments, tabTitles);
                mViewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();

                //将ViewPager跟TabLayout建立关联
                mTabLayout.setupWithViewPager(mViewPager);
            }

            @Override
            public void onError(SystemException ex) {
                // Errors only toast; the views and lists keep their state from before the request.
                UiHelper.showToast(getAppContext(), ex.getMessage());
            }
        });
    }

    @Override
    protected void onLazyDestroyView() {
        super.onLazyDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLazyResume() {
        super.onLazyResume();
        // Login state picks the visible panels; when logged in, loadPatients may later show the
        // hint again if the server returns 204.
        if (UserLogin.get().getLoginState()) {
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mNoDataHint.setVisibility(View.GONE);
            mLoginNowLayout.setVisibility(View.GONE);

            loadPatients();
        } else {
            // When logged out, no request is made and only the hint and the login layout show.
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mNoDataHint.setVisibility(View.VISIBLE);
            mLoginNowLayout.setVisibility(View.VISIBLE);
        }
    }

}
