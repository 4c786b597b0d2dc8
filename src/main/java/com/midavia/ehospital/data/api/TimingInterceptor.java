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

        MediaType mediaType = response.a().contentType();
        String string = response.a().string();

        Logger.log(ContentValues.TAG, "-----LoggingInterceptor----- :\n" +
                "request url:" + request.j() +
                "\ntime:" + (t2 - t1) / 1e6d +
                "code:" + response.e() + "\n");

        DataSink.accept(JsonParser.parse(string));

        return response.n().b(ResponseBody.create(mediaType, string)).c();
    }
}
