/*
 * Receives the SDK's result after a .wgt package is released. It keeps every value of the launch
 * so it can start the mini-program on success or offer to download it again.
 */
package com.midavia.ehospital.user.uniapp;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;

import org.json.JSONObject;

class UniAppLoadCallback implements ICallBack {
    final UniAppLauncher launcher;
    final Context context;
    final String appId;
    final JSONObject params;
    final UniAppVersionInfo info;
    final File file;

    UniAppLoadCallback(UniAppLauncher launcher, Context context, String appId, JSONObject params, UniAppVersionInfo info, File file) {
        this.launcher = launcher;
        this.context = context;
        this.appId = appId;
        this.params = params;
        this.info = info;
        this.file = file;
    }

    @Override
    public Object onCallBack(int result, Object code) {
        // The wait dialog opened before the download or release is closed first, on every result.
        TipDialog.dismiss();
        if (result == 1) { //释放完成
            try {
                DCUniMPSDK.getInstance().startApp(context, appId, params);
            } catch (Exception e) {
                Logger.log("UNIAPP", e.getMessage());
            }
        } else {
            // Any result other than 1 offers a retry. RetryDownloadListener reuses this callback's
            // fields to call downloadResource, which leads back here through releaseWgt with a new
            // callback.
            MessageDialog.show((AppCompatActivity) context, "", "资源加载失败，请点击重新下载释放资源！", "重新下载", "取消")
                    .setOnOkButtonClickListener(new RetryDownloadListener(this));
        }
        return null;
    }
}
