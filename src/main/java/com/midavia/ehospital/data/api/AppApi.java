package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.data.model.me.MsgListInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppApi {

    /**
     * 获取首页banner
     */
    @GET("/ebasic/api/ad/user/ad/flashViewNew?position=MAIN_TOP")
    Observable<BaseResult<List<HomeBannerInfo>>> getBannerList();

    /**
     * 获取首页功能按钮
     */
    @GET("/ebasic/api/index/user/index/getFunctionConfYZ")
    Observable<BaseResult<List<HomeFunctionInfo>>> getFunctionConfig(@Query("versionNum") String versionNum);

    /**
     * 获取首页推荐应用
     * /ebasic/api/index/user/index/getRecommendApp
     */
    @GET("/ebasic/api/index/user/index/getRecommendApp?terminal=1")
    Observable<BaseResult<List<HomeGroupListInfo.GroupListBean>>> getRecommendApps(@Query("versionNum") String versionNum);

    /**
     * 删除消息
     * /ebasic/api/message/user/message/deleteMsg
     */
    @GET("/ebasic/api/message/user/message/deleteMsg")
    Observable<BaseResult> deleteMessage(@Query("msgId") String msgId);

    /**
     * 修改消息
     * /ebasic/api/message/user/message/updateMsg
     */
    @GET("/ebasic/api/message/user/message/updateMsg")
    Observable<BaseResult> updateMessage(@Query("msgId") String msgId);

    /**
     * 根据消息id查找消息
     * /ebasic/api/message/user/message/findById
     */
    @GET("/ebasic/api/message/user/message/findById")
    Observable<BaseResult> findMessageById(@Query("id") String msgId);

    /**
     * 获取消息列表
     *
     * @param page      分页
     * @param rows      一页条数
     * @param hospitalId 医院id
     **/
    @GET("/ebasic/api/message/user/message/msgListNew")
    Observable<BaseResult<MsgListInfo>> getMessageList(@Query("page") int page, @Query("size") int rows, @Query("status") String isRead, @Query("hospitalId") String hospitalId);

    /**
     * 获取常用医生列表
     * ebasic/api/mydoctor/user/mydoctor/focusDoctor
     *
     * @param accountId 账号id
     */
    @GET("/ebasic/api/mydoctor/user/mydoctor/focusDoctor")
    Observable<BaseResult<List<HomeDoctorInfo>>> getFocusDoctors(@Query("userId") String accountId);

    /**
     * 获取首页全部应用
     * /ebasic/api/index/user/index/allApp
     */
    @GET("/ebasic/api/index/user/index/allApp?terminal=1")
    Observable<BaseResult<List<HomeGroupListInfo.GroupListBean>>> getAllApps(@Query("versionNum") String versionNum);

    /**
     * 获取首页应用
     * /ebasic/api/index/user/index/getHomeApp
     */
    @GET("/ebasic/api/index/user/index/getHomeApp?terminal=1")
    Observable<BaseResult<HomeGroupListInfo>> getHomeApps(@Query("versionNum") String versionNum);

    /**
     * 获取所有UniMP小程序版本信息
     * ebasic/api/index/user/index/getAllUniAppletsVersion
     */
    @GET("/ebasic/api/index/user/index/getAllUniAppletsVersion?productType=user")
    Observable<BaseResult<List<UniAppVersionInfo>>> getAllUniAppVersions();

    /**
     * 根据类型获取消息列表
     * ebasic/api/message/user/message/msgList?title=
     */
    @GET("/ebasic/api/message/user/message/msgList?title=")
    Observable<BaseResult<MsgListInfo>> getMessagesByType(@Query("status") String status, @Query("msgType") String type);

    /**
     * 获取用户端功能配置
     * /ebasic/api/index/user/index/getOtherFunctionConf
     */
    @GET("/ebasic/api/index/user/index/getOtherFunctionConf")
    Observable<BaseResult<UniAppVersionInfo>> getOtherFunctionConf(@Query("functionCode") String functionCode);

    /**
     * 获取应用跳转链接
     */
    @GET("/eregister/api/guidance/user/guidance/getAppSkipUrl")
    Observable<BaseResult> getAppSkipUrl(@Query("openId") String openId);
}
