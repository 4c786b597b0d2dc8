/*
 * A settings screen for the user app. onCreate shows or hides the password and logout rows by
 * login state and hides the feedback and reminder rows. Clicks open other screens, fetch agreement
 * text by a code, or check for an app update. Logout clears local login data, leaves the IM
 * service, removes the push alias, posts a sticky event, broadcasts a refresh to the mini-program
 * and closes the screen.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.callback.DialogCallback.InputStateListener;
import com.midavia.ehospital.common.util.AppUtils;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.utils.BroadcastHelper;
import com.midavia.ehospital.data.utils.UpdateHelper;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Every click handler here is wired by ButterKnife in onCreate.
 */
public class SettingActivity extends HyBaseActivity {

    /**
     * The cancellation row opens CancellationHintActivity.
     */
    @BindView(R.id.cancellation)
    RelativeLayout mCancellation;
    /**
     * The logout row is shown only when logged in.
     */
    @BindView(R.id.setting_logout)
    TextView mSettingLogout;
    @BindView(R.id.privacyPolicy)
    RelativeLayout privacyPolicy;
    @BindView(R.id.terms_of_service)
    RelativeLayout termsOfService;
    @BindView(R.id.app_update)
    RelativeLayout appUpdate;
    @BindView(R.id.share_app)
    RelativeLayout shareApp;
    @BindView(R.id.feedback)
    RelativeLayout feedback;
    /**
     * Shows the version name set in onCreate.
     */
    @BindView(R.id.version_code)
    TextView versionCode;
    /**
     * The reminder row is hidden in onCreate.
     */
    @BindView(R.id.remind_setting)
    RelativeLayout mRemindSetting;
    /**
     * The password row is shown only when logged in.
     */
    @BindView(R.id.change_pwd)
    RelativeLayout mChangePwd;

    /**
     * Read once when the activity is built, and used by onCreate and logout.
     */
    private final UserLogin userLogin = UserLogin.get();

    /**
     * Shows a wait dialog and fetches the agreement for the given code.
     */
    private void showAgreement(String code) {
        // The wait dialog stays up until onError or onFinish dismisses it.
        WaitDialog.show(this, "加载中...");
        // The code decides which agreement is fetched.
        HospitalRepository.getInstance().loadAgreementDetail(code, bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<AgreementServiceResponse>>() {
                    // Opens the agreement screen only for a 200 reply with data.
                    @Override
                    public void onSuccess(BaseResult<AgreementServiceResponse> result) {
                        // Any other code shows the server's message in a dialog.
                        if (result.getCode() == 200) {

                            // A 200 reply without data shows a "not configured" dialog instead.
                            if (result.getData() == null) {
                                // No agreement screen opens in this case.
                                MessageDialog.show(getActivity(), "", "暂未配置", "知道了", null);
                                return;
                            }
                            // Opens the agreement screen with the agreement's name and text.
                            UserAgreementActivity.startActivity(
                                    getActivity(),
                                    result.getData().getServiceName(),
                                    result.getData().getServiceAgreement());

                        } else {
                            // A non-200 reply shows the server message.
                            MessageDialog.show(getActivity(), "", result.getMsg(), "知道了", null);
                        }
                    }

                    // Failure path.
                    @Override
                    public void onError(SystemException e) {
                        // The dialog is dismissed on error as well as in onFinish.
                        TipDialog.dismiss();
                        // Shows the error text.
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                    }

                    // Dismisses the dialog on completion.
                    @Override
                    public void onFinish() {
                        // Dismisses the dialog.
                        TipDialog.dismiss();
                    }
                });

    }

    /**
     * Sends the installed version code and passes the reply to UpdateHelper.
     */
    @OnClick(R.id.app_update)
    void appUpdate() {
        // Falls back to 1 if the version code can't be read.
        int versionCode = 1;
        try {
            // Reads the installed version code.
            versionCode = AppUtils.getVersionCode(this);
        } catch (SystemException e) {
            // The check still runs with the fallback value after the toast.
            UiHelper.showToast(getApplicationContext(), e.toString());
        }
        // The wait dialog is closed in the callbacks.
        WaitDialog.show(getActivity(), "加载中...");
        // Asks the server about updates for this version.
        HospitalRepository.getInstance().loadAppVersionUpdate(versionCode, bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<AppVersionUpdateInfo>>() {
                    // Handles the update reply.
                    @Override
                    public void onSuccess(BaseResult<AppVersionUpdateInfo> result) {
                        // Only a 200 reply is handed to UpdateHelper.
                        if (result.getCode() == 200) {
                            // Reads the update details.
                            AppVersionUpdateInfo appInfo = result.getData();
                            // compelUpdate equal to 1 is passed on as a forced update.
                            UpdateHelper.checkUpdate(getActivity(),
                                    appInfo.getVersion(),
                                    appInfo.getVersionSize(),
                                    appInfo.getDownloadUrl(),
                                    appInfo.getVersionIntro(),
                                    appInfo.getCompelUpdate() == 1);
                        } else {
                            // Other codes show the server message.
                            UiHelper.showToast(getApplicationContext(), result.getMsg());
                        }
                    }

                    // Failure path.
                    @Override
                    public void onError(SystemException e) {
                        // Closes the wait dialog.
                        TipDialog.dismiss();
                        // Any request error shows the up-to-date message and logs the cause.
                        UiHelper.showToast(getApplicationContext(), "已是最新版本，无需更新！");
                        // The error text is logged.
                        Logger.log("error info", e.getMessage());
                    }

                    // Closes the wait dialog on completion.
                    @Override
                    public void onFinish() {
                        // Closes the dialog.
                        TipDialog.dismiss();
                    }
                });
        // Nothing follows.
        return;
    }

    // 意见反馈
    @OnClick(R.id.feedback)
    void feedback() {
        // A logged-out user is sent to login with request code 111 instead.
        if (!UserLogin.get().getLoginState()) {
            // Opens login and expects a result.
            UiHelper.startActivityForResult(this, LoginActivity.class, 111);
        } else {
            // Opens feedback.
            UiHelper.startActivity(this, FeedbackActivity.class);
        }
    }

    /**
     * Login state is checked once here and is not checked again later in this class.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Base setup.
        super.onCreate(savedInstanceState);
        // Inflates the settings layout.
        setContentView(R.layout.activity_setting);
        // Binds the views and click handlers.
        ButterKnife.bind(this);

        // Sets the title.
        setTitleBarText(getString(R.string.title_setting));


        // The feedback row is hidden, so its handler can't be reached from this screen.
        feedback.setVisibility(View.GONE);

        // The logout and password rows need a logged-in user.
        if (userLogin.getLoginState()) {
            // Shows the password row.
            UiHelper.show(mChangePwd);
            // Shows the logout row.
            UiHelper.show(mSettingLogout);
        } else {
            // Hides the password row.
            UiHelper.hide(mChangePwd);
            // Hides the logout row.
            UiHelper.hide(mSettingLogout);
        }

        // If the version name can't be read, a toast is shown and the label keeps its layout text.
        try {
            // Reads the version name.
            String version = AppUtils.getVersionName(this);
            // Shows the current version.
            versionCode.setText("当前版本：" + version);
        } catch (SystemException e) {
            // Shows the error text.
            UiHelper.showToast(getApplicationContext(), e.toString());
        }

        // The reminder row is hidden, so remindSetting can't be reached from here.
        mRemindSetting.setVisibility(View.GONE);
    }

    /**
     * One handler serves five rows, chosen by view id.
     */
    @OnClick({R.id.change_pwd, R.id.privacyPolicy, R.id.terms_of_service, R.id.setting_logout, R.id.cancellation})
    public void onViewClicked(View view) {
        // Chooses by the clicked view id.
        switch (view.getId()) {
            // Opens the cancellation hint screen.
            case R.id.cancellation:
                // Starts it.
                UiHelper.startActivity(getActivity(),CancellationHintActivity.class);
                // Done.
                break;
            // Opens the change-password screen.
            case R.id.change_pwd:
                // Starts it.
                UiHelper.startActivity(getActivity(), ChangePwdActivity.class);
                // Done.
                break;
            // The two agreement rows differ only in the code they pass.
            case R.id.privacyPolicy:
                // Privacy policy code.
                showAgreement("u_privacy_policy");

                // Done.
                break;
            // Terms of service code.
            case R.id.terms_of_service:
                // Service agreement code.
                showAgreement("u_service_agreement");
                // Done.
                break;
            // Logout runs only after the dialog is confirmed.
            case R.id.setting_logout:
                // All the cleanup is in the positive callback.
                UiHelper.showCancelableDialog(this, "退出登录 ?", false, new InputStateListener<DialogInterface>() {
                    // Runs when the user confirms.
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // 清除本地登录信息
                        userLogin.clear();
                        // Logs out of the IM service.
                        NIMClient.getService(AuthService.class).logout();
                        // Removes the push alias.
                        JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        /*小程序退出登录*/
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(EventFactory.create());
                        // Tells the mini-program side to refresh, after the sticky event above.
                        BroadcastHelper.getInstance(getApplicationContext()).sendBroadcastResult(
                                "com.midavia.ehospital.user.app.uniapp",
                                UniMPEvent.getNewInstance("onRefreshEvent",null)
                                );
                        // 关闭当前页
                        finish();
                    }
                });
                // Done.
                break;
        }
    }

    // 消息提醒
    @OnClick(R.id.remind_setting)
    void remindSetting() {
        // Opens the reminder settings.
        UiHelper.startActivity(this, RemindSettingActivity.class);
    }

    // 分享应用
    @OnClick(R.id.share_app)
    void shareApp() {
        // Opens the share screen.
        UiHelper.startActivity(this, ShareAppActivity.class);
    }
}
