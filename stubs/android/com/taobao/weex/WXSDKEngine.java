// Stand-in for weex (com.taobao.weex, inside the uni-app SDK, not served): the table of native modules that
// mini-program scripts call. The script runtime is not rebuilt: callModuleMethod makes the call a script would.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        modules.put(moduleName, moduleClass);
        return true;
    }

    /** Calls a registered module's @JSMethod as a script on a page in this context would, on a new module. */
    public static void callModuleMethod(Context context, String moduleName, String methodName, Object... args) throws Exception {
        Class<? extends WXModule> moduleClass = modules.get(moduleName);
        if (moduleClass == null) {
            throw new WXException("module not registered: " + moduleName);
        }
        WXModule module = moduleClass.newInstance();
        module.mWXSDKInstance = new WXSDKInstance(context);
        for (Method method : moduleClass.getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                method.invoke(module, args);
                return;
            }
        }
        throw new WXException("no method " + methodName + " in module " + moduleName);
    }
}
