/*
 * Extends the face SDK's liveness screen to pass a captured image to a running uni-app mini
 * program. After the parent handles completion, a successful result sends one base64 image as the
 * "LivenessFaceEvent" event and closes the screen. The three timeout statuses only show a toast
 * and leave the screen open.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.jaeger.library.StatusBarUtil;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.HashMap;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colours the status bar to match the detection frame's background.
        StatusBarUtil.setColor(this, FaceDetectRoundView.COLOR_BG, 0);
    }

    /**
     * 获取结果数据
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);

        if (status == FaceStatusEnum.OK && mIsCompletion) {
            String faceResult = "";
            // HashMap order is unspecified, so which image is taken when several exist is not
            // fixed; with an empty map the initial empty string is sent.
            for (String key : base64ImageMap.keySet()) {
                Logger.log(TAG, "onLivenessCompletion: " + base64ImageMap.get(key));
                faceResult = base64ImageMap.get(key);
                break;
            }

            // A failure to send is only printed, and the screen still finishes.
            try {
                DCUniMPSDK.getInstance().sendUniMPEvent("LivenessFaceEvent", faceResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            UiHelper.showToast(this, "活体检测采集超时");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
