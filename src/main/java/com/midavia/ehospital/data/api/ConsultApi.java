package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.chat.ConsultDetailsInfo;
import com.midavia.ehospital.data.model.chat.ConsultInfo;

import io.reactivex.h_2;
import retrofit2.z.f;
import retrofit2.z.t;

public interface ConsultApi {

    @f("/emore/api/textconsult/user/textconsultation/consultIllnessDetail")
    h_2<BaseResult<ConsultDetailsInfo>> getConsultDetail(@t("consultId") String consultId);

    @f("/emore/api/textconsult/user/textconsultation/checkConsult")
    h_2< BaseResult<ConsultInfo>> checkConsult(@t("id") String consultId);
}
