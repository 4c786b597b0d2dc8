/*
 * Acts as a screenless launcher for the face liveness check. onCreate hands straight to
 * initCheckAction, which rebuilds the static list of seven actions and picks one at random. It
 * then writes that choice and the quality thresholds into the FaceConfig held by FaceSDKManager,
 * starts FaceLivenessExpActivity and closes itself. The public static lists and flag stay shared
 * after this activity finishes.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StartFaceActivity extends Activity {
    /**
     * Static, so it is cleared before each launch adds the seven types again.
     */
    public static List<LivenessTypeEnum> allLivenessTypes = new ArrayList<>();
    /**
     * Holds only the single action picked in initCheckAction, and this list is what gets handed to
     * the config.
     */
    public static List<LivenessTypeEnum> selectedLivenessTypes = new ArrayList<>();
    /**
     * Passed to setLivenessRandom on every launch; nothing in this class changes it from true.
     */
    public static boolean livenessRandom = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCheckAction();
    }

    private void initCheckAction() {
        allLivenessTypes.clear();
        allLivenessTypes.add(LivenessTypeEnum.Eye);
        allLivenessTypes.add(LivenessTypeEnum.Mouth);
        allLivenessTypes.add(LivenessTypeEnum.HeadUp);
        allLivenessTypes.add(LivenessTypeEnum.HeadDown);
        allLivenessTypes.add(LivenessTypeEnum.HeadLeft);
        allLivenessTypes.add(LivenessTypeEnum.HeadRight);
        allLivenessTypes.add(LivenessTypeEnum.HeadLeftOrRight);


        // 设置活体动作，随机选取一个
        selectedLivenessTypes.clear();
        // Exactly one action is kept. The list was filled just above, so size is 7 and nextInt
        // never gets zero.
        selectedLivenessTypes.add(allLivenessTypes.get(new Random().nextInt(allLivenessTypes.size())));

        // The config is fetched from the shared manager, changed, and stored back with
        // setFaceConfig before the next screen is launched.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        config.setLivenessTypeList(selectedLivenessTypes);
        // 设置动作活体是否随机
        config.setLivenessRandom(livenessRandom);
        // 设置模糊度阈值
        // 设置亮度阈值
        // 设置遮挡阈值
        // 设置裁剪图片宽高
        // 设置最小人脸尺寸
        // 设置非人脸阈值
        config.setBlurnessValue(0.5f);
        config.setBrightnessValue(40);
        config.setOcclusionValue(0.5f);
        config.setCropFaceValue(400);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        // 设置欧拉角阈值
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 设置是否进行人脸质量检测
        config.setCheckFaceQuality(true);
        // 设置人脸解码线程数
        config.setFaceDecodeNumberOfThreads(2);
        // 设置是否开启声音
        config.setSound(true);
        FaceSDKManager.getInstance().setFaceConfig(config);

        Intent intent = new Intent(this, FaceLivenessExpActivity.class);
        startActivity(intent);
        // Finishing removes this blank activity from the back stack, so leaving the liveness
        // screen does not come back here.
        finish();
    }
}
