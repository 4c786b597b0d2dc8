package com.midavia.ehospital.data.api;

import okhttp3.e0;

import retrofit2.t;

/**
 * Holds the Retrofit instances and lazily created API service proxies. The init methods must be
 * called before any getter, or the getters fail with a NullPointerException.
 */
public class ApiManager {

    private static ApiManager instance;

    private ConsultApi authService;

    private AppApi chatService;

    private UserApi meService;

    private ConfigApi configService;

    t retrofitBase, retrofitSecondary, retrofitTertiary;

    private ApiManager() {
    }

    /**
     * Not synchronized, unlike HospitalRepository. The first call should happen on one thread, for
     * example during start-up.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public ConsultApi getAuthService() {
        // The service is cached after first creation. Calling initBaseRetrofit again later does
        // not replace proxies already built.
        if (authService == null) {
            this.authService = retrofitBase.b(ConsultApi.class);
        }
        return authService;
    }

    public AppApi getChatService() {
        if (chatService == null) {
            this.chatService = retrofitBase.b(AppApi.class);
        }
        return chatService;
    }

    public UserApi getMeService() {
        if (meService == null) {
            this.meService = retrofitBase.b(UserApi.class);
        }
        return meService;
    }

    public ConfigApi getConfigService() {
        if (configService == null) {
            // Uses retrofitTertiary, so initTertiaryRetrofit must have run. retrofitSecondary is
            // set up but no getter here uses it.
            this.configService = retrofitTertiary.b(ConfigApi.class);
        }
        return configService;
    }

    public void initBaseRetrofit(String baseUrl, e0 client) {
        this.retrofitBase = new t.b()
                .c(baseUrl)
                .g(client)
                .b(retrofit2.y.a.a.f())
                .a(retrofit2.adapter.rxjava2.g.d())
                .e();
    }

    public void initSecondaryRetrofit(String baseUrl, e0 client) {
        this.retrofitSecondary = new t.b()
                .c(baseUrl)
                .g(client)
                .b(retrofit2.y.a.a.f())
                .a(retrofit2.adapter.rxjava2.g.d())
                .e();
    }

    public void initTertiaryRetrofit(String baseUrl, e0 client) {
        this.retrofitTertiary = new t.b()
                .c(baseUrl)
                .g(client)
                .b(retrofit2.y.a.a.f())
                .a(retrofit2.adapter.rxjava2.g.d())
                .e();
    }

}
