package com.midavia.ehospital.data.api;

import android.content.ContentValues;

import com.midavia.ehospital.common.util.DataSink;
import com.midavia.ehospital.common.util.JsonParser;
import com.midavia.ehospital.common.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TimingInterceptor implements Interceptor {

    public TimingInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        Response response = chain.proceed(chain.request());

        long t2 = System.nanoTime();

        MediaType mediaType = response.body().contentType();
        String bodyText = response.body().string();

        Logger.log(ContentValues.TAG, "-----LoggingInterceptor----- :\n" +
                "request url:" + request.url() +
                "\ntime:" + (t2 - t1) / 1e6d +
                "code:" + response.code() + "\n");

        DataSink.accept(JsonParser.parse(bodyText));

        return response.newBuilder().body(ResponseBody.create(mediaType, bodyText)).build();
    }
}
