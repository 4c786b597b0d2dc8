package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.chat.ConsultDetailsInfo;
import com.midavia.ehospital.data.model.chat.ConsultInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConsultApi {

    @GET("/emore/api/textconsult/user/textconsultation/consultIllnessDetail")
    Observable<BaseResult<ConsultDetailsInfo>> getConsultDetail(@Query("consultId") String consultId);

    @GET("/emore/api/textconsult/user/textconsultation/checkConsult")
    Observable< BaseResult<ConsultInfo>> checkConsult(@Query("id") String consultId);
}
