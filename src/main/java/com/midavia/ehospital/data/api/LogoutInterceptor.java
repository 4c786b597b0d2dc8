package com.midavia.ehospital.data.api;

import android.content.ContentValues;
import android.content.Context;

import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogoutInterceptor implements Interceptor {

    private Context context;

    public LogoutInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(chain.request());

        MediaType mediaType = response.body().contentType();
        String bodyText = response.body().string();
        if (bodyText.contains("code") && bodyText.contains("msg")){
            BaseResult baseResult = com.blankj.utilcode.util.GsonUtils.fromJson(bodyText, BaseResult.class);
            if (403 == baseResult.getCode() && !UserLogin.get().isOpenLogin()) {
                Logger.log(ContentValues.TAG, "-----LoggingInterceptor----- :\n" +
                        "request url:" + request.url() +
                        "code:" + response.code() + "\n");
                Logger.log("HttpManager", "服务器拒绝访问403");
                EventBus.getDefault().post("403");

                EventBus.getDefault().post(UniMPEvent.getNewInstance("LogOutEvent", bodyText));
            }
        }
        return response.newBuilder().body(ResponseBody.create(mediaType, bodyText)).build();
    }
}
