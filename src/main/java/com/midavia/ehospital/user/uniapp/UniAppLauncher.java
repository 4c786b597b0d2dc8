/*
 * Sends taps on configured function entries into a uni mini-program, with helpers for WeChat
 * mini-programs and web pages. openFunction, openHomeFunction and openPersonalFunction apply the
 * same gate, then openUniApp builds launch parameters from the login session. launchUniApp checks
 * the cached version info, SDK initialisation, the local .wgt file, its MD5, whether the app is
 * released and its version code. It then starts the app or takes the chain downloadResource,
 * releaseWgt, UniAppLoadCallback. A wait dialog opened on download or release is dismissed by
 * TipDialog.dismiss on each failure and on the SDK callback.
 */
package com.midavia.ehospital.user.uniapp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.listener.DownloadListener;
import com.midavia.ehospital.common.download.FileDownloader;
import com.midavia.ehospital.common.model.DownloadTask;
import com.midavia.ehospital.common.util.CacheManager;
import com.midavia.ehospital.common.util.FileUtils;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.FunctionConfsInfo;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.data.ui.activity.WebViewActivity;
import com.midavia.ehospital.user.MApplication;
import com.midavia.ehospital.user.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.util.Objects;

import org.json.JSONObject;

public class UniAppLauncher {
    private static UniAppLauncher instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static UniAppLauncher getInstance() {
        if (instance == null) {
            instance = new UniAppLauncher();
        }
        return instance;
    }

    /**
     * An entry opens only when finish is non-zero, forwardUrl is neither empty nor "/", and
     * isUniApplets is non-zero. For example, finish 1 with forwardUrl "/" still shows the toast.
     */
    public void openFunction(Context context, FunctionConfsInfo functionConfsInfo) {
        if (functionConfsInfo.getFinish() == 0
                || TextUtils.isEmpty(functionConfsInfo.getForwardUrl())
                || "/".equals(functionConfsInfo.getForwardUrl())
                || functionConfsInfo.getIsUniApplets() == 0) {
            // 功能开发中
            UiHelper.showToast(context, "功能开发中...");
        } else {
            // UniApp
            String uniId = functionConfsInfo.getUniId();
            String funcName = functionConfsInfo.getFuncName();
            String forwardUrl = functionConfsInfo.getForwardUrl();
            // 打开uniapp,请求资源
            openUniApp(context, uniId, funcName, forwardUrl);
        }
    }

    /**
     * Same gate and hand-off as openFunction, for home-page entries.
     */
    public void openHomeFunction(Context context, HomeFunctionInfo homeFunctionInfo) {
        if (homeFunctionInfo.getFinish() == 0
                || TextUtils.isEmpty(homeFunctionInfo.getForwardUrl())
                || "/".equals(homeFunctionInfo.getForwardUrl())
                || homeFunctionInfo.getIsUniApplets() == 0) {
            // 功能开发中
            UiHelper.showToast(context, "功能开发中...");
        } else {
            // UniApp
            String uniId = homeFunctionInfo.getUniId();
            String funcName = homeFunctionInfo.getFuncName();
            String forwardUrl = homeFunctionInfo.getForwardUrl();
            // 打开uniapp,请求资源
            openUniApp(context, uniId, funcName, forwardUrl);
        }
    }

    /**
     * Same gate and hand-off as openFunction, for personal-centre entries.
     */
    public void openPersonalFunction(Context context, MeFunctionListResponse.PersonalCenterBean personalCenterBean) {
        if (personalCenterBean.getFinish() == 0
                || TextUtils.isEmpty(personalCenterBean.getForwardUrl())
                || "/".equals(personalCenterBean.getForwardUrl())
                || personalCenterBean.getIsUniApplets() == 0) {
            // 功能开发中
            UiHelper.showToast(context, "功能开发中...");
        } else {
            // UniApp
            String uniId = personalCenterBean.getUniId();
            String funcName = personalCenterBean.getFuncName();
            String forwardUrl = personalCenterBean.getForwardUrl();
            // 打开uniapp,请求资源
            openUniApp(context, uniId, funcName, forwardUrl);
        }
    }

    /**
     * Any exception from building the JSON or from launchUniApp is logged with its message and
     * swallowed, so the caller gets no error.
     */
    public void openUniApp(Context context, String appId, String pageName, String pagePath) {
        try {
            JSONObject jsonObject = new JSONObject();
            String hospitalId = "6671249705902772480";
            jsonObject.put("hospitalId", hospitalId);
            jsonObject.put("environment", "release");
            // Token, user id and yxToken are read from the current UserLogin session at call time.
            jsonObject.put("token", UserLogin.get().getToken());
            jsonObject.put("pageName", pageName);
            jsonObject.put("pagePath", pagePath);
            jsonObject.put("themeType", context.getString(R.string.uniapp_theme_type));
            jsonObject.put("clientType", "ANDROID");
            jsonObject.put("userType", "USER_CUSTOMER");
            jsonObject.put("userId", UserLogin.get().getUserId());
            jsonObject.put("yxToken", UserLogin.get().getYxToken());
            // 不记录令牌
            Logger.log("跳转小程序参数：", "pageName=" + pageName + ", pagePath=" + pagePath);
            launchUniApp(context, appId, jsonObject);
        } catch (Exception e) {
            Logger.log("UNIAPP", e.getMessage());
        }
    }

    public void launchUniApp(Context context, String appId, JSONObject jsonObject) {
        // The "UniAppInfo" cache holds, per app id, the JSON that is parsed into UniAppVersionInfo
        // below; an empty result means no configuration is known for this app.
        String appInfo = CacheManager.getInstance("UniAppInfo").getString(appId);
        Logger.log("UniAppInfo:", appInfo);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appInfo)) {
            // 找不到对应应用
            UiHelper.showToast(context, "找不到对应功能配置！");
            return;
        }
        // The user is not made to wait for initialisation; initUniApp is triggered and the user is
        // asked to tap again.
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            //uni小程序没有初始化
            MApplication.getInstance().initUniApp();
            UiHelper.showToast(context, "请重新点击");
            return;
        }
        UniAppVersionInfo versionInfo = new Gson().fromJson(appInfo, UniAppVersionInfo.class);
        // Same path downloadResource writes to, since it uses the external files dir plus this
        // file's name: <external files dir>/<appId>.wgt.
        File wgtFile = new File(context.getExternalFilesDir(""), appId + ".wgt");
        if (!wgtFile.exists()) {
            //资源文件不存在,去下载
            downloadResource(context, appId, jsonObject, versionInfo, wgtFile);
            return;
        }

        // A local package whose MD5 differs from the configured fileMdFive is treated as stale or
        // corrupt and fetched again.
        if (!Objects.equals(FileUtils.getFileMd5(wgtFile), versionInfo.getFileMdFive())) {
            //资源版本不一致,去下载
            downloadResource(context, appId, jsonObject, versionInfo, wgtFile);
            return;
        }

        // The package is present and verified but not yet released into the SDK, so it is
        // unpacked; the callback dismisses the wait dialog.
        if (!DCUniMPSDK.getInstance().isExistsApp(appId)) {
            //App不存在,去解压
            WaitDialog.show((AppCompatActivity) context, "资源解析中...");
            releaseWgt(context, appId, jsonObject, versionInfo, wgtFile);
            return;
        }

        JSONObject appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(appId);
        // If the server versionNumber is 12 and the installed "code" is 11, the package is
        // downloaded again. optInt yields 0 when "code" is absent, so any positive versionNumber
        // then triggers a download. A null version info skips this check.
        if (appVersionInfo != null && versionInfo.getVersionNumber() > appVersionInfo.optInt("code")) {
            // 资源更新
            downloadResource(context, appId, jsonObject, versionInfo, wgtFile);
            return;
        }
        try {
            // Reached only when every check above passed; start failures are just logged.
            DCUniMPSDK.getInstance().startApp(context, appId, jsonObject);
        } catch (Exception e) {
            Logger.log("UNIAPP", e.getMessage());
        }
    }

    /**
     * Package-private so RetryDownloadListener can call it again. The context must be an
     * AppCompatActivity for the wait dialog cast.
     */
    final void downloadResource(Context context, String appId, JSONObject jsonObject, UniAppVersionInfo versionInfo, File wgtFile) {
        WaitDialog.show((AppCompatActivity) context, "资源加载中...");
        FileDownloader downloadManager = FileDownloader.getInstance();
        String dlUrl = versionInfo.getDlUrl();
        File externalFilesDir = context.getExternalFilesDir("");
        // getExternalFilesDir returns null when shared storage is unavailable; this throws
        // NullPointerException before any download starts.
        Objects.requireNonNull(externalFilesDir);
        downloadManager.download(dlUrl, externalFilesDir.getAbsolutePath(), wgtFile.getName(), new DownloadListener() {
            @Override
            public void onComplete() {
                // releaseWgt checks the MD5 again, so a download that completes with wrong content
                // is not released.
                releaseWgt(context, appId, jsonObject, versionInfo, wgtFile);
            }

            @Override
            public void onError(Throwable e) {
                // Closes the wait dialog opened above before reporting the error message.
                TipDialog.dismiss();
                UiHelper.showToast(context, "下载资源失败：" + e.getMessage());
            }

            @Override
            public void onNext(DownloadTask t) {
            }
        });
    }

    private void releaseWgt(Context context, String appId, JSONObject jsonObject, UniAppVersionInfo versionInfo, File wgtFile) {
        // Verification is repeated here because this path is also reached straight after a fresh
        // download.
        if (!Objects.equals(FileUtils.getFileMd5(wgtFile), versionInfo.getFileMdFive())) {
            // 资源校验不一致,不释放
            TipDialog.dismiss();
            UiHelper.showToast(context, "资源校验失败，请重试");
            return;
        }
        // The callback carries every launch value, so it can either start the app or offer a
        // re-download with the same inputs.
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appId, wgtFile.getAbsolutePath(), new UniAppLoadCallback(this, context, appId, jsonObject, versionInfo, wgtFile));
    }

    /**
     * Asks for consent before opening a WeChat mini-program. On agreement it builds a launch
     * request using originId as userName, with the given path and the release type. The context
     * must be an AppCompatActivity.
     */
    public void showWeChatMiniProgramDialog(Context context, String appId, String originId, String path) {
        com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) context, "提示", "本服务由第三方提供，相关服务和责任由第三方承担。服务商希望获取您的个人基本信息，是否同意？", "同意", "取消")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = originId;
                        req.path = path;
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        // 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                        //true 保留对话框 false 关闭对话框
                        return false;
                    }
                });
    }

    public void openWebView(Context context, String title, String url) {
        // An empty URL is treated like an unfinished function and only shows the toast.
        if (TextUtils.isEmpty(url)) {
            UiHelper.showToast(context, "功能开发中...");
            return;
        }
        WebViewActivity.start(context, title, url);
    }
}
