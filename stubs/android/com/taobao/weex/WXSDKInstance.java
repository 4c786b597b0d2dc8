// Stand-in for weex (com.taobao.weex, inside the uni-app SDK, not served): the running script page a module
// belongs to.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {

    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
