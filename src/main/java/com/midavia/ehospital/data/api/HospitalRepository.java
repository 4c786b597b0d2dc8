/*
 * Turns each screen's request into a call on one of the Retrofit services that ApiManager holds,
 * and delivers the result through ApiCallbacks. Every public method gets an Observable from a
 * builder that runs the call on the io scheduler and switches back to the Android main thread.
 * Most public methods then compose it with the caller's RxLifecycle transformer before passing it
 * to DownloadUtils.subscribeWithCallback. A few skip that transformer and subscribe to the raw
 * stream. Builders that carry passwords encrypt them with EncryptUtils before the request object
 * is created.
 */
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
 * Holds no request state of its own. Each call asks ApiManager for its service at request time, so
 * ApiManager's Retrofit clients must be initialised before any method here runs.
 */
public class HospitalRepository {

    /**
     * The single repository instance, created lazily by getInstance.
     */
    private static HospitalRepository instance;

    /**
     * The method itself is synchronized, so concurrent first calls still create only one
     * repository. After that, every caller gets the same object.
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

    private HospitalRepository() {
    }

    // region 首页

    /**
     * 轮播/滚动信息
     */
    public void loadMarquee(int type, String hospitalVirtualId, com.trello.rxlifecycle2.LifecycleTransformer<HomeMarqueeInfo> lifecycleProvider, ApiCallbacks<HomeMarqueeInfo> callbacks) {
        // Passes null as the screen argument, so callers of this method cannot choose a screen
        // value; only type and hospitalVirtualId vary.
        io.reactivex.Observable<HomeMarqueeInfo> observable = marqueeObservable(type, hospitalVirtualId, null);
        // The lifecycle transformer is applied after the io/main-thread switch inside the builder,
        // so the subscription is tied to the caller's lifecycle while results still arrive on the
        // main thread.
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 分组列表
     */
    public void loadGroupList(String versionNum, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<List<HomeGroupListInfo.GroupListBean>>> lifecycleProvider, ApiCallbacks<BaseResult<List<HomeGroupListInfo.GroupListBean>>> callbacks) {
        // versionNum is forwarded unchanged to AppApi.getAllApps. The result is a BaseResult
        // wrapping the group list.
        io.reactivex.Observable<BaseResult<List<HomeGroupListInfo.GroupListBean>>> observable = groupListObservable(versionNum);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * Uni-App 版本信息
     */
    public void loadUniAppVersion(String functionCode, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<UniAppVersionInfo>> lifecycleProvider, ApiCallbacks<BaseResult<UniAppVersionInfo>> callbacks) {
        // functionCode selects which configuration AppApi.getOtherFunctionConf returns. The
        // response is read as a single UniAppVersionInfo inside BaseResult.
        io.reactivex.Observable<BaseResult<UniAppVersionInfo>> observable = uniAppVersionObservable(functionCode);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * Sends a request with no arguments through UserApi.ping. The raw BaseResult reaches the
     * callbacks with no data type attached.
     */
    public void loadPingResult(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        io.reactivex.Observable<BaseResult> observable = pingObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * Uni-App 版本列表
     */
    public void loadUniAppVersions(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<List<UniAppVersionInfo>>> lifecycleProvider, ApiCallbacks<BaseResult<List<UniAppVersionInfo>>> callbacks) {
        // Takes no arguments and asks AppApi for every version at once, unlike loadUniAppVersion,
        // which asks for one function code.
        io.reactivex.Observable<BaseResult<List<UniAppVersionInfo>>> observable = uniAppVersionsObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }
    // endregion

    // region 聊天

    /**
     * 会诊室详情
     */
    public void loadConsultDetails(String consultId, ApiCallbacks<BaseResult<ConsultDetailsInfo>> callbacks) {
        // This request, loadAppSkipUrl and loadConsultInfo are subscribed without a lifecycle
        // provider. Their callbacks can still run after the calling screen has ended, so callers
        // must tolerate that.
        io.reactivex.Observable<BaseResult<ConsultDetailsInfo>> observable = consultDetailsObservable(consultId);
        DownloadUtils.subscribeWithCallback(observable, callbacks);
    }

    public void loadAppSkipUrl(String openId, ApiCallbacks<BaseResult> callbacks) {
        // openId is forwarded to AppApi.getAppSkipUrl without any check or transformation here.
        io.reactivex.Observable<BaseResult> observable = appSkipUrlObservable(openId);
        DownloadUtils.subscribeWithCallback(observable, callbacks);
    }

    public void sendMessageDelete(String msgId, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Maps to AppApi.deleteMessage with the message id as its only argument.
        io.reactivex.Observable<BaseResult> observable = messageDeleteObservable(msgId);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    public void sendMessageRead(String msgId, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Maps to AppApi.updateMessage; the read state is implied by the endpoint, and only the id
        // is sent.
        io.reactivex.Observable<BaseResult> observable = messageReadObservable(msgId);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 删除消息
     */
    public void deleteMessage(String msgId, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Issues exactly the same request as sendMessageDelete, so any change to how deletion is
        // sent belongs in sendMessageDelete or its builder.
        sendMessageDelete(msgId, lifecycleProvider, callbacks);
    }

    /**
     * 消息标记已读
     */
    public void markMessageRead(String msgId, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Delegates to sendMessageRead, so both names produce one identical request.
        sendMessageRead(msgId, lifecycleProvider, callbacks);
    }

    public void findMessage(String msgId, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Looks a message up by id through AppApi.findMessageById. The result is typed as a plain
        // BaseResult, so callers read the payload without a declared data type.
        io.reactivex.Observable<BaseResult> observable = messageFindObservable(msgId);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * `reason` is forwarded to accountCancelObservable. Both cancelAccount and removeItem go
     * through UserApi, not AppApi.
     */
    public void cancelAccount(String reason, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        io.reactivex.Observable<BaseResult> observable = accountCancelObservable(reason);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    public void removeItem(String id, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // The id is forwarded unchanged to UserApi.removeItem.
        io.reactivex.Observable<BaseResult> observable = itemRemoveObservable(id);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }


    /**
     * 会诊室信息
     */
    public void loadConsultInfo(String consultId, ApiCallbacks<BaseResult<ConsultInfo>> callbacks) {
        // Uses ConsultApi.checkConsult, a different endpoint from loadConsultDetails, even though
        // both take only the consult id.
        io.reactivex.Observable<BaseResult<ConsultInfo>> observable = consultInfoObservable(consultId);
        DownloadUtils.subscribeWithCallback(observable, callbacks);
    }

    /**
     * 上传图片
     */
    public void uploadImage(MultipartBody.Part part,
                            com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // The multipart part is passed through as built by the caller. File reading, naming and
        // media type are all the caller's job.
        io.reactivex.Observable<BaseResult> observable = imageUploadObservable(part);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 上传合同签名
     */
    public void uploadSignature(String id, MultipartBody.Part part,
                                com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Built inline rather than through a private builder, but with the same io/main-thread
        // scheduling, so it behaves like the other upload. The id and part go to
        // UserApi.uploadSignature in that order.
        io.reactivex.Observable<BaseResult> observable = ApiManager.getInstance().getUserService().uploadSignature(id, part)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }


    /**
     * captchaResponse must not be null. Its ticket, appid and randstr are read while the stream
     * is being built, so a null value throws here rather than being reported through the
     * callbacks.
     */
    public void loginWithCaptcha(String username, String password, CodeJSResponse captchaResponse,
                                 com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<UserInfo>> lifecycleProvider, ApiCallbacks<BaseResult<UserInfo>> callbacks) {
        // Callers pass the plain password; captchaLoginObservable encrypts it before the request
        // object is created.
        io.reactivex.Observable<BaseResult<UserInfo>> observable = captchaLoginObservable(username, password, captchaResponse);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }


    public void loginWithCode(String phone, String code, int type,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<UserInfo>> lifecycleProvider, ApiCallbacks<BaseResult<UserInfo>> callbacks) {
        // Unlike the captcha login, nothing here is encrypted: phone, code and the int type go to
        // UserApi.loginWithCode as given.
        io.reactivex.Observable<BaseResult<UserInfo>> observable = codeLoginObservable(phone, code, type);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    // endregion

    // region 个人中心

    /**
     * 用户信息
     */
    public void loadUserInfo(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<UserInfo>> lifecycleProvider, ApiCallbacks<BaseResult<UserInfo>> callbacks) {
        // Takes no arguments; which user is returned depends on what the shared OkHttpClient sends
        // with the request.
        io.reactivex.Observable<BaseResult<UserInfo>> observable = userInfoObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 用户相关功能
     */
    public void loadMeFunctions(String versionNum, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<List<MeFunctionListResponse>>> lifecycleProvider, ApiCallbacks<BaseResult<List<MeFunctionListResponse>>> callbacks) {
        // versionNum is forwarded to UserApi.getMeFunctions, and the response is read as a list
        // inside BaseResult.
        io.reactivex.Observable<BaseResult<List<MeFunctionListResponse>>> observable = meFunctionsObservable(versionNum);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * certNo reaches getMedicineStatus in the second position as given.
     */
    public void loadMedicineStatus(String phone, String certNo,
                                   com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        io.reactivex.Observable<BaseResult> observable = medicineStatusObservable(phone, certNo);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 我的消息列表
     */
    public void loadMsgList(String status, String msgType,
                            com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<MsgListInfo>> lifecycleProvider, ApiCallbacks<BaseResult<MsgListInfo>> callbacks) {
        // Filters by status and msgType through AppApi.getMessagesByType, without paging.
        // loadMsgListPage is the paged variant and uses a different endpoint.
        io.reactivex.Observable<BaseResult<MsgListInfo>> observable = msgListObservable(status, msgType);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 未读信息
     */
    public void loadBallUnread(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<BallUnreadInfo>> lifecycleProvider, ApiCallbacks<BaseResult<BallUnreadInfo>> callbacks) {
        // Takes no arguments and returns the unread information wrapped in BaseResult from
        // UserApi.getBallUnread.
        io.reactivex.Observable<BaseResult<BallUnreadInfo>> observable = ballUnreadObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * phone and code are sent as-is, with no encryption or validation here.
     */
    public void changePhone(String phone, String code,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        io.reactivex.Observable<BaseResult> observable = phoneChangeObservable(phone, code);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    public void updateSetting(int type, int status,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Both ints are forwarded unchanged; this method does not check their range or meaning.
        io.reactivex.Observable<BaseResult> observable = settingUpdateObservable(type, status);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 消息列表分页
     */
    public void loadMsgListPage(int currentPage, int pageSize, String status, String hospitalId,
                                com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<MsgListInfo>> lifecycleProvider, ApiCallbacks<BaseResult<MsgListInfo>> callbacks) {
        // currentPage and pageSize are passed without bounds checks or defaults. A page of 0 or a
        // negative size goes to the server exactly as given.
        io.reactivex.Observable<BaseResult<MsgListInfo>> observable = msgListPageObservable(currentPage, pageSize, status, hospitalId);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 修改密码
     */
    public void forgetPassword(String phone, String password, String code, String confirmPassword,
                               com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Callers pass the plain password; passwordForgetObservable encrypts it before sending.
        io.reactivex.Observable<BaseResult> observable = passwordForgetObservable(phone, password, code, confirmPassword);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * App设置-检测更新
     */
    public void loadAppVersionUpdate(int versionCode,
                                     com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<AppVersionUpdateInfo>> lifecycleProvider, ApiCallbacks<BaseResult<AppVersionUpdateInfo>> callbacks) {
        // Sends the caller's int versionCode to UserApi.getAppVersionUpdate. Whether an update
        // exists is decided by the response, not here.
        io.reactivex.Observable<BaseResult<AppVersionUpdateInfo>> observable = appVersionUpdateObservable(versionCode);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 服务协议
     */
    public void loadAgreement(String id,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<AgreementServiceResponse>> lifecycleProvider, ApiCallbacks<BaseResult<AgreementServiceResponse>> callbacks) {
        // Looks the agreement up by id via UserApi.getAgreement. loadAgreementDetail uses a code
        // and a separate endpoint, but both return AgreementServiceResponse.
        io.reactivex.Observable<BaseResult<AgreementServiceResponse>> observable = agreementObservable(id);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 服务协议详情
     */
    public void loadAgreementDetail(String code,
                                    com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<AgreementServiceResponse>> lifecycleProvider, ApiCallbacks<BaseResult<AgreementServiceResponse>> callbacks) {
        // The code is forwarded to UserApi.getAgreementDetail as given.
        io.reactivex.Observable<BaseResult<AgreementServiceResponse>> observable = agreementDetailObservable(code);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 意见反馈-提交
     */
    /**
     * 意见反馈
     */
    public void submitFeedback(String content, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Built inline with the same io/main-thread scheduling as the private builders. The
        // content string reaches UserApi.submitFeedback unchanged.
        io.reactivex.Observable<BaseResult> observable = ApiManager.getInstance().getUserService().submitFeedback(content)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    public void updateInfo(String birthday, String sex, String nickName,
                               com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // The three strings are forwarded in the order birthday, sex, nickName. Nulls or empty
        // values are not filtered here.
        io.reactivex.Observable<BaseResult> observable = infoUpdateObservable(birthday, sex, nickName);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 服务协议更新
     */
    public void loadAgreementUpdate(String agreementId,
                                    com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<ServiceAgreementUpdateResponse>> lifecycleProvider, ApiCallbacks<BaseResult<ServiceAgreementUpdateResponse>> callbacks) {
        // agreementId is forwarded to UserApi.getAgreementUpdate. The typed
        // ServiceAgreementUpdateResponse comes back inside BaseResult.
        io.reactivex.Observable<BaseResult<ServiceAgreementUpdateResponse>> observable = agreementUpdateObservable(agreementId);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 注册账号
     */
    public void registerAccount(String phone, String password, String code,
                                com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Callers pass the plain password; accountRegisterObservable encrypts it, so passing an
        // already encrypted value would encrypt it twice.
        io.reactivex.Observable<BaseResult> observable = accountRegisterObservable(phone, password, code);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 个人中心-提醒配置
     */
    public void loadRemindConfig(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<RemindConfigurationInfo>> lifecycleProvider, ApiCallbacks<BaseResult<RemindConfigurationInfo>> callbacks) {
        // Takes no arguments and reads the reminder configuration through UserApi.getRemindConfig.
        io.reactivex.Observable<BaseResult<RemindConfigurationInfo>> observable = remindConfigObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 二维码
     */
    public void loadQrCode(com.trello.rxlifecycle2.LifecycleTransformer<QrCodeResponse> lifecycleProvider, ApiCallbacks<QrCodeResponse> callbacks) {
        // QrCodeResponse is not wrapped in BaseResult, like the marquee response, so callbacks
        // receive the service's raw response type.
        io.reactivex.Observable<QrCodeResponse> observable = qrCodeObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 就诊人列表
     */
    public void loadPatients(com.trello.rxlifecycle2.LifecycleTransformer<BaseResult<ArrayList<PatientInfo>>> lifecycleProvider, ApiCallbacks<BaseResult<ArrayList<PatientInfo>>> callbacks) {
        // The list type is ArrayList rather than List, matching the declared return type of
        // UserApi.getPatients.
        io.reactivex.Observable<BaseResult<ArrayList<PatientInfo>>> observable = patientsObservable();
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 验证码验证
     */
    public void verifyCaptcha(int type, String phone, final CodeJSResponse captchaResponse,
                              com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // captchaResponse is dereferenced while the stream is built, so a null value throws from
        // this call instead of reaching the callbacks.
        io.reactivex.Observable<BaseResult> observable = captchaVerifyObservable(type, phone, captchaResponse);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 修改密码
     */
    public void updatePassword(String oldPassword, String password, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Both arguments are plain text; passwordUpdateObservable encrypts each before sending.
        io.reactivex.Observable<BaseResult> observable = passwordUpdateObservable(oldPassword, password);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * 校验短信验证码
     */
    public void checkCode(int type, String phone, String code, com.trello.rxlifecycle2.LifecycleTransformer<BaseResult> lifecycleProvider, ApiCallbacks<BaseResult> callbacks) {
        // Passes type, phone and code straight through. The code is not encrypted, unlike the
        // password flows.
        io.reactivex.Observable<BaseResult> observable = codeCheckObservable(type, phone, code);
        DownloadUtils.subscribeWithCallback(observable.compose(lifecycleProvider), callbacks);
    }

    /**
     * Every private builder below follows this shape: fetch the service from ApiManager,
     * subscribeOn io so the network call leaves the main thread, and observeOn the main thread so
     * callbacks can update views. The Observable stays cold until DownloadUtils subscribes to it.
     */
    private io.reactivex.Observable<BaseResult> pingObservable() {
        return ApiManager.getInstance()
                .getUserService()
                .ping()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * AppApi comes from ApiManager's base Retrofit client, the same one that backs UserApi and
     * ConsultApi.
     */
    private io.reactivex.Observable<BaseResult<List<UniAppVersionInfo>>> uniAppVersionsObservable() {
        return ApiManager.getInstance()
                .getAppService()
                .getAllUniAppVersions()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Returns the unread information from UserApi.getBallUnread with the standard scheduling.
     */
    private io.reactivex.Observable<BaseResult<BallUnreadInfo>> ballUnreadObservable() {
        return ApiManager.getInstance()
                .getUserService()
                .getBallUnread()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * versionCode is an int, so no null reaches the request here.
     */
    private io.reactivex.Observable<BaseResult<AppVersionUpdateInfo>> appVersionUpdateObservable(int versionCode) {
        return ApiManager.getInstance()
                .getUserService().getAppVersionUpdate(versionCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The arguments are forwarded in the order page, size, status, hospitalId, which must match
     * AppApi.getMessageList's parameter order.
     */
    private io.reactivex.Observable<BaseResult<MsgListInfo>> msgListPageObservable(int currentPage, int pageSize, String status, String hospitalId) {
        return ApiManager.getInstance()
                .getAppService()
                .getMessageList(currentPage, pageSize, status, hospitalId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * status comes before msgType, matching getMessagesByType's parameter order.
     */
    private io.reactivex.Observable<BaseResult<MsgListInfo>> msgListObservable(String status, String msgType) {
        return ApiManager.getInstance()
                .getAppService()
                .getMessagesByType(status, msgType).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // region 首页 API
    private io.reactivex.Observable<HomeMarqueeInfo> marqueeObservable(int type, String hospitalVirtualId, String screen) {
        // screen arrives as null when called from loadMarquee, the only caller shown.
        return ApiManager.getInstance()
                .getUserService()
                .getMarquee(type, hospitalVirtualId, screen)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Reads a single function's configuration from AppApi.getOtherFunctionConf.
     */
    private io.reactivex.Observable<BaseResult<UniAppVersionInfo>> uniAppVersionObservable(String functionCode) {
        return ApiManager.getInstance()
                .getAppService()
                .getOtherFunctionConf(functionCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * versionNum is the only parameter sent to AppApi.getAllApps.
     */
    private io.reactivex.Observable<BaseResult<List<HomeGroupListInfo.GroupListBean>>> groupListObservable(String versionNum) {
        return ApiManager.getInstance()
                .getAppService()
                .getAllApps(versionNum)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // endregion

    // region 聊天 API
    private io.reactivex.Observable<BaseResult<ConsultDetailsInfo>> consultDetailsObservable(String consultId) {
        // ConsultApi is created from ApiManager's base client on its first use.
        return ApiManager.getInstance()
                .getConsultService()
                .getConsultDetail(consultId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> appSkipUrlObservable(String openId) {
        // Forwards openId to AppApi.getAppSkipUrl with the standard scheduling.
        return ApiManager.getInstance()
                .getAppService()
                .getAppSkipUrl(openId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> messageDeleteObservable(String msgId) {
        // Deletion goes through AppApi, while account-level removals go through UserApi.
        return ApiManager.getInstance()
                .getAppService()
                .deleteMessage(msgId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> messageReadObservable(String msgId) {
        // Read-marking calls updateMessage with only the id.
        return ApiManager.getInstance()
                .getAppService()
                .updateMessage(msgId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> messageFindObservable(String msgId) {
        // Looks the message up by id with the standard scheduling.
        return ApiManager.getInstance()
                .getAppService()
                .findMessageById(msgId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> accountCancelObservable(String reason) {
        // The reason string is passed to UserApi.cancelAccount as given, and may be empty or null.
        return ApiManager.getInstance()
                .getUserService()
                .cancelAccount(reason)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> itemRemoveObservable(String id) {
        // Forwards the id to UserApi.removeItem with the standard scheduling.
        return ApiManager.getInstance()
                .getUserService()
                .removeItem(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<ConsultInfo>> consultInfoObservable(String consultId) {
        // Calls checkConsult, not getConsultDetail; the two return different model types.
        return ApiManager.getInstance()
                .getConsultService()
                .checkConsult(consultId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> imageUploadObservable(MultipartBody.Part part) {
        // The multipart part goes straight to UserApi.uploadImage.
        return ApiManager.getInstance()
                .getUserService()
                .uploadImage(part).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<UserInfo>> captchaLoginObservable(String username, String password, CodeJSResponse captchaResponse) {
        // 密码加密后提交
        String encryptedPassword = EncryptUtils.encrypt(password);
        // encrypt has already run on the caller's thread before this request exists, so if it
        // throws, the exception reaches loginWithCaptcha's caller rather than the callbacks.
        return ApiManager.getInstance()
                .getUserService()
                .loginWithCaptcha(username, encryptedPassword, captchaResponse.getTicket(), captchaResponse.getAppid(), captchaResponse.getRandstr()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<UserInfo>> codeLoginObservable(String phone, String code, int type) {
        // No encryption step, so the request is built with the exact phone, code and type values
        // supplied.
        return ApiManager.getInstance()
                .getUserService()
                .loginWithCode(phone, code, type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // endregion

    // region 个人中心 API

    private io.reactivex.Observable<BaseResult<UserInfo>> userInfoObservable() {
        // The user is not named in the request; it depends on what the shared HTTP client sends.
        return ApiManager.getInstance()
                .getUserService()
                .getUserInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<List<MeFunctionListResponse>>> meFunctionsObservable(String versionNum) {
        // versionNum is forwarded unchanged to UserApi.getMeFunctions.
        return ApiManager.getInstance()
                .getUserService()
                .getMeFunctions(versionNum)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<RemindConfigurationInfo>> remindConfigObservable() {
        // Takes no arguments and calls UserApi.getRemindConfig.
        return ApiManager.getInstance()
                .getUserService()
                .getRemindConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<QrCodeResponse> qrCodeObservable() {
        // Returns the QR code response from UserApi.getQrCode with the standard scheduling.
        return ApiManager.getInstance()
                .getUserService()
                .getQrCode()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<ArrayList<PatientInfo>>> patientsObservable() {
        // Takes no arguments and returns the patient list from UserApi.getPatients.
        return ApiManager.getInstance()
                .getUserService()
                .getPatients()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> medicineStatusObservable(String phone, String certNo) {
        // phone is sent first and certNo second.
        return ApiManager.getInstance()
                .getUserService()
                .getMedicineStatus(phone, certNo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> captchaVerifyObservable(int type, String phone, CodeJSResponse captchaResponse) {
        // The captcha fields are read in the same order as in captchaLoginObservable (ticket,
        // appid, randstr), and eagerly, before subscription.
        return ApiManager.getInstance()
                .getUserService()
                .verifyCaptcha(type, phone, captchaResponse.getTicket(), captchaResponse.getAppid(), captchaResponse.getRandstr())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> phoneChangeObservable(String phone, String code) {
        // Sends phone and code to UserApi.changePhone with the standard scheduling.
        return ApiManager.getInstance()
                .getUserService()
                .changePhone(phone, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> settingUpdateObservable(int type, int status) {
        // Sends type and status to UserApi.updateSetting with the standard scheduling.
        return ApiManager.getInstance()
                .getUserService()
                .updateSetting(type, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> infoUpdateObservable(String birthday, String sex, String nickName) {
        // Sends birthday, sex and nickName to UserApi.updateInfo in that order.
        return ApiManager.getInstance()
                .getUserService()
                .updateInfo(birthday, sex, nickName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> passwordForgetObservable(String phone, String password, String code, String confirmPassword) {
        // 加密后的密码同时作为确认密码提交
        String encryptedPassword = EncryptUtils.encrypt(password);
        // The value is encrypted once, on the calling thread before subscribeOn applies, so both
        // password positions carry the same string.
        return ApiManager.getInstance()
                .getUserService()
                .forgetPassword(phone, encryptedPassword, code, encryptedPassword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<AgreementServiceResponse>> agreementObservable(String id) {
        // Sends the agreement id to UserApi.getAgreement with the standard scheduling.
        return ApiManager.getInstance()
                .getUserService()
                .getAgreement(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<AgreementServiceResponse>> agreementDetailObservable(String code) {
        // Sends the code to UserApi.getAgreementDetail with the standard scheduling.
        return ApiManager.getInstance()
                .getUserService()
                .getAgreementDetail(code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> accountRegisterObservable(String phone, String password, String code) {
        // 加密后的密码同时作为确认密码提交
        String encryptedPassword = EncryptUtils.encrypt(password);
        // As in passwordForgetObservable, one encrypted value fills both password slots, computed
        // on the caller's thread.
        return ApiManager.getInstance()
                .getUserService()
                .registerAccount(phone, encryptedPassword, code, encryptedPassword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult<ServiceAgreementUpdateResponse>> agreementUpdateObservable(String agreementId) {
        // Sends agreementId to UserApi.getAgreementUpdate with the standard scheduling.
        return ApiManager.getInstance()
                .getUserService()
                .getAgreementUpdate(agreementId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The parameters arrive as type, phone and code from checkCode, and are forwarded in that
     * order.
     */
    private io.reactivex.Observable<BaseResult> codeCheckObservable(int type, String phone, String code) {
        return ApiManager.getInstance()
                .getUserService()
                .checkCode(type, phone, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.Observable<BaseResult> passwordUpdateObservable(String oldPassword, String password) {
        // 两个参数都加密，第二个同时作为确认值提交
        String encryptedOldPassword = EncryptUtils.encrypt(oldPassword);
        // Each value is encrypted independently on the calling thread before the request exists.
        // Swapping the two arguments would send the old password as the new one.
        String encryptedPassword = EncryptUtils.encrypt(password);
        return ApiManager.getInstance()
                .getUserService()
                .updatePassword(encryptedOldPassword, encryptedPassword, encryptedPassword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // endregion
}
