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
        Request.Builder requestBuilder = chain.request().newBuilder();
        if (!TextUtils.isEmpty(HospitalStore.getHospitalId())) {
            requestBuilder.url(chain.request().url().newBuilder().addQueryParameter("hospitalId", HospitalStore.getHospitalId()).build());
        }
        requestBuilder.addHeader("contentType", "application/json");
        requestBuilder.addHeader("clientType", "ANDROID");
        requestBuilder.addHeader("userType", "USER_CUSTOMER");
        requestBuilder.addHeader("hospitalId", HospitalStore.getHospitalId());
        if (!TextUtils.isEmpty(UserLogin.get().getToken())) {
            requestBuilder.addHeader("jtoken", UserLogin.get().getToken());
        }
        return chain.proceed(requestBuilder.build());
    }
}
