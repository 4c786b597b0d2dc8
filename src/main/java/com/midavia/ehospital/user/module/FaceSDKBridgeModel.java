/*
 * Weex module that exposes livenessFace to JavaScript. The call stores the JS callback in a field
 * and starts StartFaceActivity from the Weex instance's context. getJSCallback hands that stored
 * callback to Java code. Because the callback is an instance field, getJSCallback returns it only
 * from the same object whose livenessFace ran.
 */
package com.midavia.ehospital.user.module;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.midavia.ehospital.user.ui.activity.other.StartFaceActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class FaceSDKBridgeModel extends WXModule {
    /**
     * Holds the callback from the latest livenessFace call that passed a non-null callback. Each
     * such call replaces the previous one.
     */
    private JSCallback callback;
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static FaceSDKBridgeModel mFaceSDKBridgeModel;

    /**
     * 单例MODEL
     */
    public static FaceSDKBridgeModel getInstance() {
        if (mFaceSDKBridgeModel == null) {
            mFaceSDKBridgeModel = new FaceSDKBridgeModel();
        }
        return mFaceSDKBridgeModel;
    }

    /**
     * 活体检测后的回调
     */
    public JSCallback getJSCallback() {
        return callback;
    }

    /**
     * 人脸识别检测
     */
    @JSMethod(uiThread = true)
    public void livenessFace(JSONObject data, JSCallback responseCallback) {
        // A null callback means nothing is stored and no activity is started.
        if (responseCallback != null) {
            callback = responseCallback;
            // Without an attached Weex instance, the callback is still stored but no activity is
            // opened.
            if (mWXSDKInstance != null) {
                Intent intent = new Intent(mWXSDKInstance.getContext(), StartFaceActivity.class);
                mWXSDKInstance.getContext().startActivity(intent);
            }
        }
    }
}
