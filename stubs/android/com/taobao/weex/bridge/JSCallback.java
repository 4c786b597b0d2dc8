// Stand-in for weex (com.taobao.weex, inside the uni-app SDK, not served): a script's callback handed to a module.
package com.taobao.weex.bridge;

public interface JSCallback {
}
