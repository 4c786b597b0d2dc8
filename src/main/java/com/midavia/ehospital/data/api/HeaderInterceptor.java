package com.midavia.ehospital.data.api;

import android.text.TextUtils;

import com.midavia.ehospital.data.HospitalStore;
import com.midavia.ehospital.data.model.UserLogin;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    public HeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().h();
        if (!TextUtils.isEmpty(HospitalStore.getHospitalId())) {
            requestBuilder.j(chain.request().j().p().w("hospitalId", HospitalStore.getHospitalId()).c());
        }
        requestBuilder.a("contentType", "application/json");
        requestBuilder.a("clientType", "ANDROID");
        requestBuilder.a("userType", "USER_CUSTOMER");
        requestBuilder.a("hospitalId", HospitalStore.getHospitalId());
        if (!TextUtils.isEmpty(UserLogin.get().getToken())) {
            requestBuilder.a("jtoken", UserLogin.get().getToken());
        }
        return chain.proceed(requestBuilder.b());
    }
}
