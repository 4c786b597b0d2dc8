// Stand-in for weex (com.taobao.weex, inside the uni-app SDK, not served): a native module that scripts call;
// the runtime sets the page it belongs to.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;
}
