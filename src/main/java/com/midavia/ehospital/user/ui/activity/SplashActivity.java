/*
 * Drives app start as a chain of asynchronous steps, each ending in the next one or in finish().
 * onCreate calls checkFirstUse. On first use, the agreement dialog runs before requestPermissions.
 * Granted permissions, directly or through PermissionsActivity with request code 100, lead to
 * enterAppOrHome. A logged-in user goes through validateLogin, then loginIm, then
 * saveUserAndEnter. Anyone else is sent to HomeActivity after a 1.5 s timer. Every failure clears
 * UserLogin, deletes the push alias and still opens HomeActivity, so the user lands there logged
 * out. The static keepUser is the shared step that loads a fetched user into UserLogin.
 */
package com.midavia.ehospital.user.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.branodor.hospital.chat.core.AccountManager;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.callback.ResultCallback;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.data.model.me.UserInfo;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.im.login.ImLoginHelper;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.me.UserAgreementActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.ruffian.library.widget.RTextView;

import analytics.AnalyticsHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

/**
 * 引导页面
 */
public class SplashActivity extends HyBaseActivity {
    /**
     * Set in onCreate only after the launcher check passes. onResume reads it to decide whether to
     * run enterAppOrHome itself.
     */
    private boolean launched; // 记录是否已经启动过
    /**
     * Only created on the logged-out path. onDestroy cancels it so a pending jump does not fire
     * after this screen is gone.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_Launcher);
        setContentView(R.layout.activity_splash);

        // 已有任务栈时从桌面图标再次启动，直接结束本页
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a plain launcher start (MAIN plus LAUNCHER) on top of an existing task is
            // closed. Any other intent continues the normal start flow.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        com.jaeger.library.StatusBarUtil.setTransparent(this);
        launched = true;
        checkFirstUse();
    }

    /**
     * 加载协议dialog
     */
    private void fetchAgreement(String key) {
        HospitalRepository.getInstance()
                .loadAgreementDetail(key, bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult<AgreementServiceResponse>>() {
                    @Override
                    public void onSuccess(BaseResult<AgreementServiceResponse> response) {
                        // Code 200 shows the dialog. Any other code skips the agreement and goes
                        // straight to permissions. onError below only shows a toast, so the user
                        // stays on this screen with no next step.
                        if (response.getCode() == 200) {
                            com.kongzue.dialog.v3.CustomDialog agreementDialog = com.kongzue.dialog.v3.CustomDialog.build(getActivity(), R.layout.first_agreement_dialog, new com.kongzue.dialog.v3.CustomDialog.OnBindView() {
                                private TextView title;
                                private TextView content;
                                private RTextView notButton;
                                private RTextView okButton;

                                @Override
                                public void onBind(com.kongzue.dialog.v3.CustomDialog attachDialog, View view) {
                                    title = view.findViewById(R.id.first_agreement_dialog_title);
                                    content = view.findViewById(R.id.first_agreement_dialog_content);
                                    // Without LinkMovementMethod, links in the TextView do not
                                    // respond to taps.
                                    content.setMovementMethod(LinkMovementMethod.getInstance());
                                    // Renders the agreement HTML into the content view. A tapped
                                    // link opens UserAgreementActivity with that url, and a tapped
                                    // image does nothing.
                                    HtmlText.from(response.getData().getServiceAgreement())
                                            .setOnTagClickListener(new OnTagClickListener() {
                                                @Override
                                                public void onLinkClick(Context context, String url) {
                                                    UserAgreementActivity.startActivity(SplashActivity.this.getActivity(), url, true);
                                                }

                                                @Override
                                                public void onImageClick(Context context, List<String> sources, int index) {
                                                }
                                            })
                                            .into(content);
                                    notButton = view.findViewById(R.id.first_agreement_dialog_not);
                                    okButton = view.findViewById(R.id.first_agreement_dialog_ok);

                                    okButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            attachDialog.doDismiss();
                                            // Accepting continues to permissions. The first-use
                                            // flag is not changed here; it is cleared later, on
                                            // the timer path.
                                            SplashActivity.this.requestPermissions();
                                        }
                                    });

                                    notButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            attachDialog.doDismiss();
                                            //退出程序
                                            UserLogin.get().setFirstUse(true);
                                            finish();
                                        }
                                    });
                                }
                            });

                            // The dialog cannot be dismissed without tapping one of its two
                            // buttons.
                            agreementDialog.setCancelable(false);
                            agreementDialog.show();
                        } else {
                            requestPermissions();
                        }
                    }

                    @Override
                    public void onError(SystemException ex) {
                        UiHelper.showToast(getApplicationContext(), ex.getMessage());
                    }
                });
    }

    /**
     * Sets the push alias, fills UserLogin with the user and the token, and names the user to the
     * statistics; the caller saves. The login screen keeps a user the same way.
     */
    public static void keepUser(Context context, UserInfo userInfo, String token) {
        //更新极光推送设置
        JPushInterface.setAlias(context, UserLogin.get().getJPushAliasNum(), userInfo.getId());

        // The values only go into UserLogin here. They persist only when the caller runs saveInfo,
        // as saveUserAndEnter does next.
        UserLogin.get().setUserName(userInfo.getName())
                .setNickName(userInfo.getNickName())
                .setPhone(userInfo.getPhone())
                .setPhoneTm(userInfo.getPhoneTm())
                .setUserId(userInfo.getId())
                .setYxToken(userInfo.getYxToken())
                .setHospitalId(userInfo.getHospitalId())
                .setHospitalName(userInfo.getHospitalName())
                .setToken(token)
                .setHeadUrl(userInfo.getIcon())
                .setBirthday(userInfo.getBirthday())
                .setSex(userInfo.getSex())
                .setDefaultOrgCode(userInfo.getDefaultOrgCode());

        //百度统计
        StatService.setUserId(context, userInfo.getName());
    }

    /**
     * 保存用户信息
     */
    private void saveUserAndEnter(UserInfo userInfo, String token) {
        // Loads the user into UserLogin first, so saveInfo below persists these values.
        keepUser(getApplicationContext(), userInfo, token);

        UserLogin.get().saveInfo(new ResultCallback.SaveCallback() {
            @Override
            public void onError(Throwable throwable) {
                // On a failed save the session is dropped and the alias is removed, and the user
                // is still sent home, now logged out.
                UserLogin.get().clear();
                //清除极光AliasNum
                JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get()
                        .getJPushAliasNum());
                UiHelper.showToast(getApplicationContext(), throwable.getMessage());
                UiHelper.startActivity(getActivity(), HomeActivity.class);
                finish();
            }

            @Override
            public void onSuccess() {
                UiHelper.startActivity(getActivity(), HomeActivity.class);
                finish();
            }
        });
    }

    /**
     * 动态权限申请
     */
    private void requestPermissions() {
        // All four must already be granted to skip PermissionsActivity.
        String[] permissionsArray = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
        };

        if (UiHelper.hasPermissions(this, permissionsArray)) {
            //直接继续往下走
            enterAppOrHome();
        } else {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("dialogHint", "必须拥有访问存储卡读写权限，否则将无法使用当前应用！");
            intent.putExtra("permissionsArray", permissionsArray);
            // Request code 100 is the only code onActivityResult acts on when the result is OK.
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 验证是否第一次使用
     */
    private void checkFirstUse() {
        // A returning user goes straight to permissions; a first-time user must accept the
        // agreement first.
        if (!UserLogin.get().isFirstUse()) {
            requestPermissions();
        } else {
            //加载服务协议与隐私政策
            fetchAgreement("u_service_agreement_and_privacy_policy");
        }
    }

    /**
     * 是否进入APP
     */
    private void enterAppOrHome() {
        //判断是否已经登录
        if (UserLogin.get().getLoginState()) {
            //执行重新登录流程
            validateLogin();
        } else {
            //1.5S后执行跳转，同时修改手机存储的状态
            timer = new Timer();
            // The task runs after 1500 ms on the timer's own thread and hands the step to the main thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        // The first-use flag is cleared only on this logged-out path, right before
                        // leaving for HomeActivity.
                        UserLogin.get().setFirstUse(false);
                        UiHelper.startActivity(getActivity(), HomeActivity.class);
                        finish();
                    });
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the screen is destroyed within the 1.5 s delay, cancelling stops the queued jump to
        // HomeActivity.
        if (timer != null) timer.cancel();
    }

    /**
     * 验证登录
     */
    private void validateLogin() {
        HospitalRepository.getInstance().loadUserInfo(bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseResult<UserInfo> result) {

                        // Any code other than 200 stops here. A 403 clears the session and asks
                        // whether to log in again. Any other code shows the message and goes home
                        // without clearing the stored session.
                        if (result.getCode() != 200) {
                            TipDialog.dismiss();

                            if (result.getCode() == 403) {
                                UserLogin.get().clear();
                                //清除极光AliasNum
                                JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());

                                // "重新登录" opens LoginActivity with login_from set to true, and
                                // "暂不登录" opens HomeActivity. Either way this screen finishes.
                                // setCancelable(false) forces a choice.
                                com.kongzue.dialog.v3.MessageDialog.show(getActivity(), "登录提示",
                                        result.getMsg() + "请重新登录！",
                                        "重新登录",
                                        "暂不登录")
                                        .setOnOkButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                //进入登录页
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("login_from", true);
                                                UiHelper.startActivityWithBundle(getActivity(), LoginActivity.class, bundle);
                                                finish();
                                                return false;
                                            }
                                        })
                                        .setOnCancelButtonClickListener(new com.kongzue.dialog.interfaces.OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                //进入主页
                                                UiHelper.startActivity(getActivity(), HomeActivity.class);
                                                finish();
                                                return false;
                                            }
                                        }).setCancelable(false);
                            } else {
                                UiHelper.showToast(getApplicationContext(), result.getMsg());
                                //进入主页
                                UiHelper.startActivity(getActivity(), HomeActivity.class);
                                finish();
                            }
                            return;
                        }

                        // On success, the data and the token returned with it go on to the IM
                        // step.
                        UserInfo userInfo = result.getData();
                        //登录IM并进入主页
                        loginIm(userInfo, result.getToken());
                    }

                    @Override
                    public void onError(SystemException ex) {
                        // A request error, unlike a non-200 code, always clears the session before
                        // going home.
                        UserLogin.get().clear();
                        //清除极光AliasNum
                        JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                        UiHelper.showToast(getApplicationContext(), ex.getMessage());
                        UiHelper.startActivity(getActivity(), HomeActivity.class);
                        finish();
                    }
                });
    }

    public void loginIm(UserInfo userInfo, String token) {
        // The user info decides whether an IM login must succeed before the user is saved.
        // Otherwise the user is saved straight away.
        if (userInfo.isNeedYxLoginFlag()) {
            ImLoginHelper.login(new LoginInfo(userInfo.getId(), userInfo.getYxToken()), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    Logger.log(className, "云信登录成功");
                    AnalyticsHelper.setUserId(userInfo.getId());
                    // After IM login, analytics and the chat account are keyed by the user id, and
                    // only then is the user saved.
                    AccountManager.setAccount(userInfo.getId());
                    saveUserAndEnter(userInfo, token);
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.log(className, exception.getMessage());
                    UiHelper.showToast(getApplicationContext(), "云信登录异常：" + exception.getMessage());
                    // An IM exception, like onFailed below, never reaches keepUser or saveInfo. It
                    // clears the session, removes the alias and goes home logged out.
                    UserLogin.get().clear();
                    //清除极光AliasNum
                    JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                    UiHelper.startActivity(getActivity(), HomeActivity.class);
                    finish();
                }

                @Override
                public void onFailed(int code) {
                    Logger.log(className, "云信登录失败：" + code);
                    UiHelper.showToast(getApplicationContext(), "云信登录失败：" + code);
                    UserLogin.get().clear();
                    //清除极光AliasNum
                    JPushInterface.deleteAlias(getApplicationContext(), UserLogin.get().getJPushAliasNum());
                    UiHelper.startActivity(getActivity(), HomeActivity.class);
                    finish();
                }
            });
        } else {
            saveUserAndEnter(userInfo, token);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, whatever its request code, reopens PermissionsActivity for
        // write storage alone. It reuses code 100, so the request repeats until the user grants
        // it.
        if (resultCode != RESULT_OK) {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("dialogHint", "必须拥有访问存储卡读写权限，否则将无法使用当前应用！");
            intent.putExtra("permissionsArray", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            startActivityForResult(intent, 100);
            return;
        }

        // Only an OK result for request code 100 moves on to entering the app.
        switch (requestCode) {
            case 100:
                enterAppOrHome();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs enterAppOrHome only when onCreate did not set launched and a user is logged in.
        if (!launched && UserLogin.get().getLoginState()) {
            //执行进入首页操作
            enterAppOrHome();
        }
    }
}
