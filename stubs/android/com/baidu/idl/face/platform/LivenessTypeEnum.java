// Stand-in for the Baidu face SDK (com.baidu.idl.face, not served): the actions a liveness check asks for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye("请眨眨眼"), Mouth("请张张嘴"), HeadUp("请缓慢抬头"), HeadDown("请缓慢低头"),
    HeadLeft("请向左缓慢转头"), HeadRight("请向右缓慢转头"), HeadLeftOrRight("请左右摇头");

    /** What the user is asked to do. */
    public final String prompt;

    LivenessTypeEnum(String prompt) {
        this.prompt = prompt;
    }
}
