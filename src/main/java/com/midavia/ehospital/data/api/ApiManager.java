/*
 * Keeps one shared set of Retrofit clients and the typed API services created from them. The init
 * methods must run first, each with a base URL and an OkHttpClient. After that, the get methods
 * build a service on first request and cache it in a field. Consult, app and user services come
 * from the base client; the config service comes from the tertiary client.
 */
package com.midavia.ehospital.data.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    private static ApiManager instance;

    private ConsultApi consultService;

    private AppApi appService;

    private UserApi userService;

    private ConfigApi configService;

    Retrofit retrofitBase, retrofitSecondary, retrofitTertiary;

    private ApiManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public ConsultApi getConsultService() {
        // retrofitBase must already be set by initBaseRetrofit, or this dereferences null. Once
        // created, the service is kept, so a later initBaseRetrofit call does not change what this
        // getter returns.
        if (consultService == null) {
            this.consultService = retrofitBase.create(ConsultApi.class);
        }
        return consultService;
    }

    public AppApi getAppService() {
        if (appService == null) {
            this.appService = retrofitBase.create(AppApi.class);
        }
        return appService;
    }

    public UserApi getUserService() {
        if (userService == null) {
            this.userService = retrofitBase.create(UserApi.class);
        }
        return userService;
    }

    public ConfigApi getConfigService() {
        if (configService == null) {
            // Reads the tertiary client, so initTertiaryRetrofit must have run before the first
            // call.
            this.configService = retrofitTertiary.create(ConfigApi.class);
        }
        return configService;
    }

    /**
     * Gson converts request and response bodies, and the RxJava2 adapter lets service methods
     * return Observables, which HospitalRepository relies on. Calling this again replaces the
     * client, but not services already cached.
     */
    public void initBaseRetrofit(String baseUrl, OkHttpClient client) {
        this.retrofitBase = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void initSecondaryRetrofit(String baseUrl, OkHttpClient client) {
        this.retrofitSecondary = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void initTertiaryRetrofit(String baseUrl, OkHttpClient client) {
        this.retrofitTertiary = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

}
