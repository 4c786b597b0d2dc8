package com.midavia.ehospital.data.api;

import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.util.DownloadUtils;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.chat.ConsultDetailsInfo;
import com.midavia.ehospital.data.model.chat.ConsultInfo;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.data.model.home.HomeMarqueeInfo;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.data.model.me.AgreementServiceResponse;
import com.midavia.ehospital.data.model.me.AppVersionUpdateInfo;
import com.midavia.ehospital.data.model.me.BallUnreadInfo;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.data.model.me.PatientInfo;
import com.midavia.ehospital.data.model.me.QrCodeResponse;
import com.midavia.ehospital.data.model.me.RemindConfigurationInfo;
import com.midavia.ehospital.data.model.me.ServiceAgreementUpdateResponse;
import com.midavia.ehospital.data.model.me.UserInfo;
import com.midavia.ehospital.data.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Singleton facade over ApiManager. Each public method builds one request stream and hands it with
 * the callbacks to DownloadUtils.subscribeWithCallback. Callers receive results only through
 * ApiCallbacks.
 */
public class HospitalRepository {

    private static HospitalRepository instance;

    /**
     * The method is already synchronized, so the inner null check under the class lock repeats a
     * guard that is already held. Either one alone keeps the instance unique. `instance` is not
     * volatile, so the double check relies on the method-level lock.
     */
    public static synchronized HospitalRepository getInstance() {
        if (instance == null) {
            synchronized (HospitalRepository.class) {
                if (instance == null) {
                    instance = new HospitalRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private HospitalRepository() {
    }

    // region 首页

    /**
     * 轮播/滚动信息
     */
    public void loadMarquee(int type, String hospitalVirtualId, com.trello.rxlifecycle2.LifecycleTransformer<HomeMarqueeInfo> lifecycleProvider, ApiCallbacks<HomeMarqueeInfo> callbacks) {
        // The third argument, `screen`, is always null from this entry point. A caller that needs
        // it must use marqueeObservable directly.
        io.reactivex.Observable<HomeMarqueeInfo> observable = marqueeObservable(type, hospitalVirtualId, null);
        // The stream is bound to lifecycleProvider before subscribing, so the lifecycle it
        // supplies governs the request rather than the callbacks alone.
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 分组列表
     */
    public void loadGroupList(String hospitalVirtualId, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<List<HomeGroupListInfo.GroupListBean>>> lifecycleProvider, ApiCallbacks<BaseResult<List<HomeGroupListInfo.GroupListBean>>> callbacks) {
        io.reactivex.Observable<BaseResult<List<HomeGroupListInfo.GroupListBean>>> observable = groupListObservable(hospitalVirtualId);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * Uni-App 版本信息
     */
    public void loadUniAppVersion(String type, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<UniAppVersionInfo>> lifecycleProvider, ApiCallbacks<BaseResult<UniAppVersionInfo>> callbacks) {
        io.reactivex.Observable<BaseResult<UniAppVersionInfo>> observable = uniAppVersionObservable(type);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * Sends UserApi.ping and reports only the BaseResult status. No payload type is expected.
     */
    public void loadPingResult(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        io.reactivex.Observable<BaseResult> observable = emptyResultObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * Uni-App 版本列表
     */
    public void loadUniAppVersions(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<List<UniAppVersionInfo>>> lifecycleProvider, ApiCallbacks<BaseResult<List<UniAppVersionInfo>>> callbacks) {
        io.reactivex.Observable<BaseResult<List<UniAppVersionInfo>>> observable = uniAppVersionsObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }
    // endregion

    // region 聊天

    /**
     * 会诊室详情
     */
    public void loadConsultDetails(String consultId, ApiCallbacks<BaseResult<ConsultDetailsInfo>> callbacks) {
        // This request, checkStatus and loadConsultInfo are subscribed without a lifecycle
        // provider. Their callbacks can still run after the calling screen has ended, so callers
        // must tolerate that.
        io.reactivex.Observable<BaseResult<ConsultDetailsInfo>> observable = consultDetailsObservable(consultId);
        DownloadUtils.subscribeWithCallback(observable, callbacks);
    }

    /**
     * Goes through AppApi, while the consult detail and consult info requests go through
     * ConsultApi. Changing the service changes the host route only if the Retrofit instances
     * differ.
     */
    public void checkStatus(String consultId, ApiCallbacks<BaseResult> callbacks) {
        io.reactivex.Observable<BaseResult> observable = statusCheckObservable(consultId);
        DownloadUtils.subscribeWithCallback(observable, callbacks);
    }

    public void postAppValue(String value, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = appValuePostObservable(value);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    public void updateAppValue(String value, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = appValueUpdateObservable(value);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 删除消息
     */
    public void cancelOrder(String msgId, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        postAppValue(msgId, lifecycleProvider, iCallBackListener);
    }

    /**
     * 消息标记已读
     */
    public void deleteItem(String msgId, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        updateAppValue(msgId, lifecycleProvider, iCallBackListener);
    }

    public void submitAppValue(String value, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = appValueSubmitObservable(value);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * `id` is forwarded as the consultId argument of itemActivateObservable. Both activate and
     * remove go through UserApi, not AppApi.
     */
    public void activateItem(String id, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = itemActivateObservable(id);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    public void removeItem(String id, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = itemRemoveObservable(id);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }


    /**
     * 会诊室信息
     */
    public void loadConsultInfo(String consultId, ApiCallbacks<BaseResult<ConsultInfo>> callbacks) {
        io.reactivex.Observable<BaseResult<ConsultInfo>> observable = consultInfoObservable(consultId);
        DownloadUtils.subscribeWithCallback(observable, callbacks);
    }

    /**
     * 上传图片
     */
    public void uploadImage(MultipartBody.Part part,
                            com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = imageUploadObservable(part);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 上传合同签名
     */
    public void uploadSignature(String id, MultipartBody.Part part,
                                com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = ApiManager.getInstance().getUserService().uploadSignature(id, part)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }


    /**
     * responseResponse must not be null. Its ticket, appid and randstr are read while the stream
     * is being built, so a null value throws here rather than being reported through the
     * callbacks.
     */
    public void loginWithCaptcha(String username, String password, CodeJSResponse responseResponse,
                                 com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<UserInfo>> lifecycleProvider, ApiCallbacks<BaseResult<UserInfo>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<UserInfo>> observable = captchaLoginObservable(username, password, responseResponse);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }


    /**
     * No encryption is applied to `code`. Only the password-based flows encrypt.
     */
    public void loginWithCode(String phone, String code, int type,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<UserInfo>> lifecycleProvider, ApiCallbacks<BaseResult<UserInfo>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<UserInfo>> observable = codeLoginObservable(phone, code, type);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    // endregion

    // region 个人中心

    /**
     * 用户信息
     */
    public void loadUserInfo(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<UserInfo>> lifecycleProvider, ApiCallbacks<BaseResult<UserInfo>> callbacks) {
        io.reactivex.Observable<BaseResult<UserInfo>> observable = userInfoObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 用户相关功能
     */
    public void loadMeFunctions(String flag, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<List<MeFunctionListResponse>>> lifecycleProvider, ApiCallbacks<BaseResult<List<MeFunctionListResponse>>> callbacks) {
        io.reactivex.Observable<BaseResult<List<MeFunctionListResponse>>> observable = meFunctionsObservable(flag);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * certNo is handed to medicineStatusObservable, whose parameter is named `name`. The value
     * reaches getMedicineStatus in the second position as given.
     */
    public void loadMedicineStatus(String phone, String certNo,
                                   com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = medicineStatusObservable(phone, certNo);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 我的消息列表
     */
    public void loadMsgList(String time, String ball,
                            com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<MsgListInfo>> lifecycleProvider, ApiCallbacks<BaseResult<MsgListInfo>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<MsgListInfo>> observable = msgListObservable(time, ball);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 未读信息
     */
    public void loadBallUnread(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<BallUnreadInfo>> lifecycleProvider, ApiCallbacks<BaseResult<BallUnreadInfo>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<BallUnreadInfo>> observable = ballUnreadObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * groupName and mobile are sent as-is, with no encryption or validation here.
     */
    public void updateProfile(String groupName, String mobile,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = profileUpdateObservable(groupName, mobile);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    public void updateSetting(int flag, int chatNotification,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = settingUpdateObservable(flag, chatNotification);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 消息列表分页
     */
    public void loadMsgListPage(int currentPage, int pageSize, String listType, String timeStamp,
                                com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<MsgListInfo>> lifecycleProvider, ApiCallbacks<BaseResult<MsgListInfo>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<MsgListInfo>> observable = msgListPageObservable(currentPage, pageSize, listType, timeStamp);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 修改密码
     */
    public void changePassword(String phone, String newpass1, String code, String newpass2,
                               com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = passwordChangeObservable(phone, newpass1, code, newpass2);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * App设置-检测更新
     */
    public void loadAppVersionUpdate(int constructor,
                                     com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<AppVersionUpdateInfo>> lifecycleProvider, ApiCallbacks<BaseResult<AppVersionUpdateInfo>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<AppVersionUpdateInfo>> observable = appVersionUpdateObservable(constructor);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 服务协议
     */
    public void loadAgreement(String typeId,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<AgreementServiceResponse>> lifecycleProvider, ApiCallbacks<BaseResult<AgreementServiceResponse>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<AgreementServiceResponse>> observable = agreementObservable(typeId);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 服务协议详情
     */
    public void loadAgreementDetail(String agreementTypeId,
                                    com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<AgreementServiceResponse>> lifecycleProvider, ApiCallbacks<BaseResult<AgreementServiceResponse>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<AgreementServiceResponse>> observable = agreementDetailObservable(agreementTypeId);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 意见反馈-提交
     */
    /**
     * 意见反馈
     */
    public void submitFeedback(String content, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = ApiManager.getInstance().getUserService().submitFeedback(content)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    public void submitFeedback(String title, String content, String fileRes,
                               com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = feedbackObservable(title, content, fileRes);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 服务协议更新
     */
    public void loadAgreementUpdate(String agreementId,
                                    com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<ServiceAgreementUpdateResponse>> lifecycleProvider, ApiCallbacks<BaseResult<ServiceAgreementUpdateResponse>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<ServiceAgreementUpdateResponse>> observable = agreementUpdateObservable(agreementId);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 注册账号
     */
    public void registerAccount(String username, String password, String cardNo,
                                com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = accountRegisterObservable(username, password, cardNo);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 个人中心-提醒配置
     */
    public void loadRemindConfig(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<RemindConfigurationInfo>> lifecycleProvider, ApiCallbacks<BaseResult<RemindConfigurationInfo>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<RemindConfigurationInfo>> observable = remindConfigObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 二维码
     */
    public void loadQrCode(com.trello.rxlifecycle2.LifecycleTransformer<QrCodeResponse> lifecycleProvider, ApiCallbacks<QrCodeResponse> iCallBackListener) {
        io.reactivex.Observable<QrCodeResponse> observable = qrCodeObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 就诊人列表
     */
    public void loadPatients(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<ArrayList<PatientInfo>>> lifecycleProvider, ApiCallbacks<BaseResult<ArrayList<PatientInfo>>> iCallBackListener) {
        io.reactivex.Observable<BaseResult<ArrayList<PatientInfo>>> observable = patientsObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 验证码验证
     */
    public void verifyCaptcha(int type, String phone, final CodeJSResponse jsonResponse,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = captchaVerifyObservable(type, phone, jsonResponse);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 修改密码
     */
    public void resetPassword(String phone, String password, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = passwordResetObservable(phone, password);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * 更新提醒设置
     */
    public void updateRemindSetting(int pushFlag, String personSettingId, String pushSwitch, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> iCallBackListener) {
        io.reactivex.Observable<BaseResult> observable = remindSettingObservable(pushFlag, personSettingId, pushSwitch);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), iCallBackListener);
    }

    /**
     * Every private builder below follows the same shape. It fetches the service from ApiManager,
     * which requires initBaseRetrofit to have run first, and applies the same two scheduler calls.
     * Keep new builders consistent so the callbacks run under the same threading as existing ones.
     */
    private io.reactivex.Observable<BaseResult> emptyResultObservable() {
        return ApiManager.getInstance()
                .getUserService()
                .ping()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<List<UniAppVersionInfo>>> uniAppVersionsObservable() {
        return ApiManager.getInstance()
                .getAppService()
                .getAllUniAppVersions()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<BallUnreadInfo>> ballUnreadObservable() {
        return ApiManager.getInstance()
                .getUserService()
                .getBallUnread()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<AppVersionUpdateInfo>> appVersionUpdateObservable(int constructor) {
        return ApiManager.getInstance()
                .getUserService().getAppVersionUpdate(constructor).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<MsgListInfo>> msgListPageObservable(int currentPage, int pageSize, String listType, String timeStamp) {
        return ApiManager.getInstance()
                .getAppService()
                .getMessageList(currentPage, pageSize, listType, timeStamp).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<MsgListInfo>> msgListObservable(String time, String ball) {
        return ApiManager.getInstance()
                .getAppService()
                .getMessagesByType(time, ball).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // region 首页 API
    private io.reactivex.Observable<HomeMarqueeInfo> marqueeObservable(int type, String hospitalVirtualId, String screen) {
        return ApiManager.getInstance()
                .getUserService()
                .getMarquee(type, hospitalVirtualId, screen)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<UniAppVersionInfo>> uniAppVersionObservable(String type) {
        return ApiManager.getInstance()
                .getAppService()
                .getOtherFunctionConf(type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<List<HomeGroupListInfo.GroupListBean>>> groupListObservable(String hospitalVirtualId) {
        return ApiManager.getInstance()
                .getAppService()
                .getAllApps(hospitalVirtualId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // endregion

    // region 聊天 API
    private io.reactivex.Observable<BaseResult<ConsultDetailsInfo>> consultDetailsObservable(String consultId) {
        return ApiManager.getInstance()
                .getConsultService()
                .getConsultDetail(consultId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> statusCheckObservable(String consultId) {
        return ApiManager.getInstance()
                .getAppService()
                .getAppSkipUrl(consultId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> appValuePostObservable(String value) {
        return ApiManager.getInstance()
                .getAppService()
                .deleteMessage(value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> appValueUpdateObservable(String value) {
        return ApiManager.getInstance()
                .getAppService()
                .updateMessage(value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> appValueSubmitObservable(String value) {
        return ApiManager.getInstance()
                .getAppService()
                .findMessageById(value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> itemActivateObservable(String consultId) {
        return ApiManager.getInstance()
                .getUserService()
                .activateItem(consultId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> itemRemoveObservable(String consultId) {
        return ApiManager.getInstance()
                .getUserService()
                .removeItem(consultId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<ConsultInfo>> consultInfoObservable(String consultId) {
        return ApiManager.getInstance()
                .getConsultService()
                .checkConsult(consultId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> imageUploadObservable(MultipartBody.Part part) {
        return ApiManager.getInstance()
                .getUserService()
                .uploadImage(part).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<UserInfo>> captchaLoginObservable(String username, String password, CodeJSResponse responseResponse) {
        // 密码加密后提交
        String encryptedPassword = EncryptUtils.encrypt(password);
        return ApiManager.getInstance()
                .getUserService()
                .loginWithCaptcha(username, encryptedPassword, responseResponse.getTicket(), responseResponse.getAppid(), responseResponse.getRandstr()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<UserInfo>> codeLoginObservable(String phone, String code, int type) {
        return ApiManager.getInstance()
                .getUserService()
                .loginWithCode(phone, code, type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // endregion

    // region 个人中心 API

    private io.reactivex.Observable<BaseResult<UserInfo>> userInfoObservable() {
        return ApiManager.getInstance()
                .getUserService()
                .getUserInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<List<MeFunctionListResponse>>> meFunctionsObservable(String flag) {
        return ApiManager.getInstance()
                .getUserService()
                .getMeFunctions(flag)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<RemindConfigurationInfo>> remindConfigObservable() {
        return ApiManager.getInstance()
                .getUserService()
                .getRemindConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<QrCodeResponse> qrCodeObservable() {
        return ApiManager.getInstance()
                .getUserService()
                .getQrCode()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<ArrayList<PatientInfo>>> patientsObservable() {
        return ApiManager.getInstance()
                .getUserService()
                .getPatients()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> medicineStatusObservable(String phone, String name) {
        return ApiManager.getInstance()
                .getUserService()
                .getMedicineStatus(phone, name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> captchaVerifyObservable(int type, String phone, CodeJSResponse jsonResponse) {
        return ApiManager.getInstance()
                .getUserService()
                .verifyCaptcha(type, phone, jsonResponse.getTicket(), jsonResponse.getAppid(), jsonResponse.getRandstr())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> profileUpdateObservable(String groupName, String mobile) {
        return ApiManager.getInstance()
                .getUserService()
                .updateProfile(groupName, mobile)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> settingUpdateObservable(int flag, int chatNotification) {
        return ApiManager.getInstance()
                .getUserService()
                .updateSetting(flag, chatNotification)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> feedbackObservable(String title, String content, String fileRes) {
        return ApiManager.getInstance()
                .getUserService()
                .submitFeedback(title, content, fileRes)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> passwordChangeObservable(String phone, String newpass1, String code, String newpass2) {
        // 加密后的密码同时作为确认密码提交
        String encryptedPassword = EncryptUtils.encrypt(newpass1);
        return ApiManager.getInstance()
                .getUserService()
                .changePassword(phone, encryptedPassword, code, encryptedPassword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<AgreementServiceResponse>> agreementObservable(String type) {
        return ApiManager.getInstance()
                .getUserService()
                .getAgreement(type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<AgreementServiceResponse>> agreementDetailObservable(String type) {
        return ApiManager.getInstance()
                .getUserService()
                .getAgreementDetail(type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> accountRegisterObservable(String username, String password, String cardNo) {
        // 加密后的密码同时作为确认密码提交
        String encryptedPassword = EncryptUtils.encrypt(password);
        return ApiManager.getInstance()
                .getUserService()
                .registerAccount(username, encryptedPassword, cardNo, encryptedPassword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<ServiceAgreementUpdateResponse>> agreementUpdateObservable(String agreementId) {
        return ApiManager.getInstance()
                .getUserService()
                .getAgreementUpdate(agreementId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The parameters arrive as pushFlag, personSettingId and pushSwitch from updateRemindSetting,
     * and are forwarded in that order.
     */
    private io.reactivex.Observable<BaseResult> remindSettingObservable(int flag, String pamantId, String remind) {
        return ApiManager.getInstance()
                .getUserService()
                .updateRemindSetting(flag, pamantId, remind)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * `code` here carries the new password passed in from resetPassword.
     */
    private io.reactivex.Observable<BaseResult> passwordResetObservable(String phone, String code) {
        // 两个参数都加密，第二个同时作为确认值提交
        String encryptedPhone = EncryptUtils.encrypt(phone);
        String encryptedCode = EncryptUtils.encrypt(code);
        return ApiManager.getInstance()
                .getUserService()
                .resetPassword(encryptedPhone, encryptedCode, encryptedCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // endregion
}
