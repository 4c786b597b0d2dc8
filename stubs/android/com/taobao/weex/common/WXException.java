// Stand-in for weex (com.taobao.weex, inside the uni-app SDK, not served): a module that cannot be registered.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
