package com.midavia.ehospital.data;

import android.content.Context;

import com.midavia.ehospital.common.AppConfig;
import com.midavia.ehospital.data.api.ApiManager;
import com.midavia.ehospital.data.api.HeaderInterceptor;
import com.midavia.ehospital.data.api.LogoutInterceptor;
import com.midavia.ehospital.data.api.TimingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient {
    private static OkHttpClient client;

    public static void init(Context context, String hospitalId, String account) {
        TimingInterceptor interceptor = new TimingInterceptor();
        HospitalStore.setHospitalId(hospitalId);
        AppConfig.hospitalId = hospitalId;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10* 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10* 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(interceptor)
                .addInterceptor(new LogoutInterceptor(context));

        client = builder.build();
        ApiManager.getInstance().initBaseRetrofit(AppConfig.get("gateway", "https://gateway.clinic.example"), client);
        ApiManager.getInstance().initTertiaryRetrofit(AppConfig.get("cms", "http://cms.clinic.example:9999"), client);

        if ("Area".equals(account)){
            ApiManager.getInstance().initSecondaryRetrofit(AppConfig.get("area", "https://api.area-health.example"), client);
        }
    }
}
