package com.midavia.ehospital.data;

import android.content.Context;

import com.midavia.ehospital.data.api.ApiManager;
import com.midavia.ehospital.data.api.HeaderInterceptor;
import com.midavia.ehospital.data.api.LogoutInterceptor;
import com.midavia.ehospital.data.api.TimingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient {
    private static OkHttpClient client;

    public static void init(Context context, String nid, String account) {
        TimingInterceptor interceptor = new TimingInterceptor();
        HospitalStore.setHospitalId(nid);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .c(10* 1000, TimeUnit.MILLISECONDS)
                .g(10* 1000, TimeUnit.MILLISECONDS)
                .a(new HeaderInterceptor())
                .a(interceptor)
                .a(new LogoutInterceptor(context));

        client = builder.b();
        ApiManager.getInstance().initBaseRetrofit("https://gateway.clinic.example", client);
        ApiManager.getInstance().initTertiaryRetrofit("http://cms.clinic.example:9999", client);

        if ("Area".equals(account)){
            ApiManager.getInstance().initSecondaryRetrofit("https://api.area-health.example", client);
        }
    }
}
