// Stand-in for the Baidu face SDK (com.baidu.idl.face, not served): the settings of the face engine. The engine
// is not rebuilt, so only the liveness actions are used (the liveness screen asks for them); the thresholds
// and engine options are accepted and unused.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

public class FaceConfig {

    private List<LivenessTypeEnum> livenessTypes = new ArrayList<>();

    public List<LivenessTypeEnum> getLivenessTypeList() {
        return livenessTypes;
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypes) {
        this.livenessTypes = new ArrayList<>(livenessTypes);
    }

    public void setLivenessRandom(boolean random) {
    }

    public void setBlurnessValue(float value) {
    }

    public void setBrightnessValue(float value) {
    }

    public void setOcclusionValue(float value) {
    }

    public void setCropFaceValue(int value) {
    }

    public void setMinFaceSize(int value) {
    }

    public void setNotFaceValue(float value) {
    }

    public void setHeadPitchValue(int value) {
    }

    public void setHeadRollValue(int value) {
    }

    public void setHeadYawValue(int value) {
    }

    public void setCheckFaceQuality(boolean check) {
    }

    public void setFaceDecodeNumberOfThreads(int threads) {
    }

    public void setSound(boolean sound) {
    }
}
