package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;

import java.util.Map;

/**
 * The routes of group "login" (LoginActivity's @Route), written by hand as arouter-compiler would write them.
 */
public class ARouter$$Group$$login implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class,
                "/login/loginactivity", "login", null, -1, Integer.MIN_VALUE));
    }
}
