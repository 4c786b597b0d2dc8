// Stand-in for the Baidu face SDK (com.baidu.idl.face, not served): the liveness screen. It shows the round
// window and the actions the settings ask for; the camera and face engine are not rebuilt, so the outcome
// comes from whoever drives the screen, through onLivenessCompletion.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    protected String TAG = getClass().getSimpleName();
    /** Set once a check has passed. */
    protected boolean mIsCompletion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout screen = new FrameLayout(this);
        screen.addView(new FaceDetectRoundView(this, null));
        StringBuilder actions = new StringBuilder();
        for (LivenessTypeEnum type : FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList()) {
            actions.append(type.prompt).append('\n');
        }
        TextView prompt = new TextView(this);
        prompt.setText(actions.toString().trim());
        prompt.setTextColor(Color.WHITE);
        screen.addView(prompt, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        setContentView(screen);
    }

    /** The outcome of the check, with the captured images as Base64 by name. */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = status == FaceStatusEnum.OK;
    }
}
