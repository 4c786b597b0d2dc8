package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.data.model.me.MsgListInfo;

import java.util.List;

import io.reactivex.h_2;
import retrofit2.z.f;
import retrofit2.z.t;

public interface AppApi {

    /**
     * 获取首页banner
     */
    @f("/ebasic/api/ad/user/ad/flashViewNew?position=MAIN_TOP")
    h_2<BaseResult<List<HomeBannerInfo>>> getBannerList();

    /**
     * 获取首页功能按钮
     */
    @f("/ebasic/api/index/user/index/getFunctionConfYZ")
    h_2<BaseResult<List<HomeFunctionInfo>>> getFunctionConfig(@t("versionNum") String versionNum);

    /**
     * 获取首页推荐应用
     * /ebasic/api/index/user/index/getRecommendApp
     */
    @f("/ebasic/api/index/user/index/getRecommendApp?terminal=1")
    h_2<BaseResult<List<HomeGroupListInfo.GroupListBean>>> getRecommendApps(@t("versionNum") String versionNum);

    /**
     * 删除消息
     * /ebasic/api/message/user/message/deleteMsg
     */
    @f("/ebasic/api/message/user/message/deleteMsg")
    h_2<BaseResult> deleteMessage(@t("msgId") String msg);

    /**
     * 修改消息
     * /ebasic/api/message/user/message/updateMsg
     */
    @f("/ebasic/api/message/user/message/updateMsg")
    h_2<BaseResult> updateMessage(@t("msgId") String msg);

    /**
     * 根据消息id查找消息
     * /ebasic/api/message/user/message/findById
     */
    @f("/ebasic/api/message/user/message/findById")
    h_2<BaseResult> findMessageById(@t("id") String msgId);

    /**
     * 获取消息列表
     *
     * @param page      分页
     * @param rows      一页条数
     * @param hospitalId 医院id
     **/
    @f("/ebasic/api/message/user/message/msgListNew")
    h_2<BaseResult<MsgListInfo>> getMessageList(@t("page") int page, @t("size") int rows, @t("status") String isRead, @t("hospitalId") String hospitalId);

    /**
     * 获取常用医生列表
     * ebasic/api/mydoctor/user/mydoctor/focusDoctor
     *
     * @param accountId 账号id
     */
    @f("/ebasic/api/mydoctor/user/mydoctor/focusDoctor")
    h_2<BaseResult<List<HomeDoctorInfo>>> getFocusDoctors(@t("userId") String accountId);

    /**
     * 获取首页全部应用
     * /ebasic/api/index/user/index/allApp
     */
    @f("/ebasic/api/index/user/index/allApp?terminal=1")
    h_2<BaseResult<List<HomeGroupListInfo.GroupListBean>>> getAllApps(@t("versionNum") String versionNum);

    /**
     * 获取首页应用
     * /ebasic/api/index/user/index/getHomeApp
     */
    @f("/ebasic/api/index/user/index/getHomeApp?terminal=1")
    h_2<BaseResult<HomeGroupListInfo>> getHomeApps(@t("versionNum") String versionNum);

    /**
     * 获取所有UniMP小程序版本信息
     * ebasic/api/index/user/index/getAllUniAppletsVersion
     */
    @f("/ebasic/api/index/user/index/getAllUniAppletsVersion?productType=user")
    h_2<BaseResult<List<UniAppVersionInfo>>> getAllUniAppVersions();

    /**
     * 根据类型获取消息列表
     * ebasic/api/message/user/message/msgList?title=
     */
    @f("/ebasic/api/message/user/message/msgList?title=")
    h_2<BaseResult<MsgListInfo>> getMessagesByType(@t("status") String status, @t("msgType") String type);

    /**
     * 获取用户端功能配置
     * /ebasic/api/index/user/index/getOtherFunctionConf
     */
    @f("/ebasic/api/index/user/index/getOtherFunctionConf")
    h_2<BaseResult<UniAppVersionInfo>> getOtherFunctionConf(@t("functionCode") String functionCode);

    /**
     * 获取应用跳转链接
     */
    @f("/eregister/api/guidance/user/guidance/getAppSkipUrl")
    h_2<BaseResult> getAppSkipUrl(@t("openId") String type);
}
