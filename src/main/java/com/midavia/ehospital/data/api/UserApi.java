/*
 * Retrofit declarations for the user side of the account service: login, registration, SMS codes,
 * profile, settings, agreements, patients and version checks. Each method is one HTTP call
 * returning a cold RxJava Observable, so the request is sent when subscribed, and again for each
 * new subscription. @FormUrlEncoded methods send @Field values as a form body, @Query values go
 * into the URL, and @Multipart methods send a file part; Retrofit leaves out null @Field and
 * @Query values. Every path begins with /, so it is resolved against the base URL's host and drops
 * any path the base URL has.
 */
package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.HomeMarqueeInfo;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.model.me.BallUnreadInfo;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.data.model.me.PatientInfo;
import com.midavia.ehospital.data.model.me.QrCodeResponse;
import com.midavia.ehospital.data.model.me.RemindConfigurationInfo;
import com.midavia.ehospital.data.model.me.ServiceAgreementUpdateResponse;
import com.midavia.ehospital.data.model.me.UserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 用户端账号与个人中心接口
 */
public interface UserApi {

    /**
     * 滚动通知
     */
    @GET("/ebasic/api/notice/user/notice/marquee")
    Observable<HomeMarqueeInfo> getMarquee(@Query("type") int type, @Query("hospitalVirtualId") String hospitalVirtualId, @Query("screen") String screen);

    /**
     * 客服热线是否可用
     */
    @GET("/ebasic/api/index/user/index/ping")
    Observable<BaseResult> ping();

    /**
     * 注销账号：提交注销原因
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/cancel")
    Observable<BaseResult> cancelAccount(@Field("reason") String reason);

    /**
     * Posts a single id as a form field; the reply is an untyped BaseResult, so only its code and
     * message are read.
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/removeItem")
    Observable<BaseResult> removeItem(@Field("id") String id);

    /**
     * 上传头像
     */
    @Multipart
    @POST("/ebasic/api/account/user/account/uploadHead")
    Observable<BaseResult> uploadImage(@Part MultipartBody.Part part);

    /**
     * 上传合同签名
     */
    @Multipart
    @POST("/ebasic/api/agreement/user/agreement/uploadSign")
    Observable<BaseResult> uploadSignature(@Query("id") String id, @Part MultipartBody.Part part);

    /**
     * 密码登录（滑块验证后）
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/login")
    Observable<BaseResult<UserInfo>> loginWithCaptcha(@Field("username") String username, @Field("password") String password,
                                                      @Field("ticket") String ticket, @Field("appid") String appid, @Field("randstr") String randstr);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/loginByCode")
    Observable<BaseResult<UserInfo>> loginWithCode(@Field("phone") String phone, @Field("code") String code, @Field("type") int type);

    /**
     * Takes no parameters, so the request itself names no user; the reply's data holds the
     * UserInfo model.
     */
    @GET("/ebasic/api/account/user/account/userInfo")
    Observable<BaseResult<UserInfo>> getUserInfo();

    /**
     * 个人中心功能列表
     */
    @GET("/ebasic/api/index/user/index/meFunctions")
    Observable<BaseResult<List<MeFunctionListResponse>>> getMeFunctions(@Query("versionNum") String versionNum);

    /**
     * Both values go into the query string of a GET, so they appear in the URL; a null value
     * leaves that parameter out.
     */
    @GET("/ebasic/api/medicine/user/medicine/status")
    Observable<BaseResult> getMedicineStatus(@Query("phone") String phone, @Query("certNo") String certNo);

    /**
     * 未读消息数
     */
    @GET("/ebasic/api/message/user/message/unreadCount")
    Observable<BaseResult<BallUnreadInfo>> getBallUnread();

    /**
     * 更换手机号
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/changePhone")
    Observable<BaseResult> changePhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * 提醒开关
     */
    @FormUrlEncoded
    @POST("/ebasic/api/setting/user/setting/updateSetting")
    Observable<BaseResult> updateSetting(@Field("type") int type, @Field("status") int status);

    /**
     * 修改个人资料（生日、性别、昵称，空值不修改）
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/updateInfo")
    Observable<BaseResult> updateInfo(@Field("birthday") String birthday, @Field("sex") String sex, @Field("nickName") String nickName);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/ebasic/api/feedback/user/feedback/add")
    Observable<BaseResult> submitFeedback(@Field("content") String content);

    /**
     * 忘记密码：短信验证码重置密码
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/forgetPassword")
    Observable<BaseResult> forgetPassword(@Field("phone") String phone, @Field("password") String password,
                                          @Field("code") String code, @Field("confirmPassword") String confirmPassword);

    /**
     * Looks an agreement up by id, while getAgreementDetail below returns the same
     * AgreementServiceResponse model looked up by code.
     */
    @GET("/ebasic/api/agreement/user/agreement/findById")
    Observable<BaseResult<AgreementServiceResponse>> getAgreement(@Query("id") String id);

    @GET("/ebasic/api/agreement/user/agreement/findByCode")
    Observable<BaseResult<AgreementServiceResponse>> getAgreementDetail(@Query("code") String code);

    /**
     * Sent as a GET with agreementId in the query string; the reply's data holds a
     * ServiceAgreementUpdateResponse.
     */
    @GET("/ebasic/api/agreement/user/agreement/update")
    Observable<BaseResult<ServiceAgreementUpdateResponse>> getAgreementUpdate(@Query("agreementId") String agreementId);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/register")
    Observable<BaseResult> registerAccount(@Field("phone") String phone, @Field("password") String password,
                                           @Field("code") String code, @Field("confirmPassword") String confirmPassword);

    /**
     * Reads the reminder settings model; single switches are changed through updateSetting, which
     * posts an int type and status.
     */
    @GET("/ebasic/api/setting/user/setting/remindConfig")
    Observable<BaseResult<RemindConfigurationInfo>> getRemindConfig();

    /**
     * 分享二维码
     */
    @GET("/ebasic/api/index/user/index/shareQrCode")
    Observable<QrCodeResponse> getQrCode();

    /**
     * 就诊人列表
     */
    @GET("/ebasic/api/patient/user/patient/list")
    Observable<BaseResult<ArrayList<PatientInfo>>> getPatients();

    /**
     * 滑块验证通过后发送短信验证码
     * type: 0 注册 2 忘记密码 3 更换手机号 99 注销账号
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/sendCode")
    Observable<BaseResult> verifyCaptcha(@Field("type") int type, @Field("phone") String phone,
                                         @Field("ticket") String ticket, @Field("appid") String appid, @Field("randstr") String randstr);

    /**
     * 修改密码（原密码、新密码、确认密码）
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/updatePassword")
    Observable<BaseResult> updatePassword(@Field("oldPassword") String oldPassword, @Field("password") String password,
                                         @Field("confirmPassword") String confirmPassword);

    /**
     * 校验短信验证码（type 99：注销账号）
     */
    @FormUrlEncoded
    @POST("/ebasic/api/account/user/account/checkCode")
    Observable<BaseResult> checkCode(@Field("type") int type, @Field("phone") String phone, @Field("code") String code);

    /**
     * Sends an int version code in the query string, the same type that AppUtils.getVersionCode
     * reads from the installed package.
     */
    @GET("/ebasic/api/version/user/version/latest")
    Observable<BaseResult<AppVersionUpdateInfo>> getAppVersionUpdate(@Query("versionCode") int versionCode);
}
