/*
 * Shows the hospital home page as a list of function groups, each row a title over a four-column
 * grid of function tiles. Binding a row builds a fresh MoreFunctionItemAdapter from that group's
 * function configs. It also attaches a click listener that routes a tapped tile by its login flag,
 * then its function code, then its isUniApplets value. Routes lead to the login screen, the full
 * function list, the UniAppLauncher entry points, web view screens, or a repository call whose
 * result opens AiGuideWebViewActivity.
 */
package com.midavia.ehospital.user.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.ehospital.common.AppConfig;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.core.ItemClickListener;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.holder.BaseRecyclerViewHolder;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.FunctionConfsInfo;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.data.ui.activity.WebViewActivity;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.home.MoreFunctionActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.other.AiGuideWebViewActivity;
import com.midavia.ehospital.user.uniapp.UniAppLauncher;

import io.dcloud.common.util.ReflectUtils;

//医院首页数据适配器
public class HomeNewGroupListAdapter extends BaseRecyclerAdapter<HomeGroupListInfo.GroupListBean, HomeNewGroupListAdapter.HomeFunctionViewHolder> {
    /**
     * Hosting activity, kept because startActivityForResult, the UniAppLauncher calls and the
     * screen starts in the click listener all take it.
     */
    private Activity mActivity;

    public HomeNewGroupListAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void bindViewHolder(HomeFunctionViewHolder holder, HomeGroupListInfo.GroupListBean data, int position) {
        holder.bindGroup(data, position);
    }

    @Override
    public HomeFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.home_new_group_list_item, parent, false);
        return new HomeFunctionViewHolder(view);
    }

    public class HomeFunctionViewHolder extends BaseRecyclerViewHolder<HomeGroupListInfo.GroupListBean> {

        @BindView(R.id.home_new_group_list_title)
        TextView mGroupListTitle;

        @BindView(R.id.home_new_group_list_recycler)
        RecyclerView mGroupListRecycler;

        @BindView(R.id.home_line)
        View mHomeLine;


        public HomeFunctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindGroup(HomeGroupListInfo.GroupListBean data, int position) {
            mGroupListTitle.setText(data.getFuncGroupName());
            // Only when the configured hospital id equals this fixed value is the divider made
            // INVISIBLE, which hides it but keeps its space in the row.
            if(AppConfig.hospitalId.equals("6671249705902772480")){
                mHomeLine.setVisibility(View.INVISIBLE);
            }
            // A new child adapter, grid layout manager and listener are created on every bind, so
            // a recycled row shows only the current group's tiles.
            MoreFunctionItemAdapter moreFunctionItemAdapter = new MoreFunctionItemAdapter(mActivity, data.getFunctionConfs());
            mGroupListRecycler.setLayoutManager(new GridLayoutManager(mActivity, 4));
            mGroupListRecycler.setAdapter(moreFunctionItemAdapter);
            moreFunctionItemAdapter.setOnItemClickListener(new ItemClickListener<FunctionConfsInfo>() {
                @Override
                public void onItemClick(FunctionConfsInfo data, View view, int position) {

                    // The login check runs before the function code check, so even AllService is
                    // held back. A logged-out user tapping a tile with isLogin 1 gets
                    // LoginActivity, started for result with request code 111.
                    if (data.getIsLogin() == 1 && !UserLogin.get().getLoginState()) {//需要登录但未登录不让跳转
                        UiHelper.startActivityForResult(mActivity, LoginActivity.class, 111);
                        return;
                    }
                    // AllService is matched by function code before isUniApplets is read, so it
                    // opens MoreFunctionActivity whatever its applet type. Otherwise isUniApplets
                    // picks the route: 1 opens the function through UniAppLauncher and 2 does
                    // nothing. 3 opens a web view with the function name and forward URL, and 4
                    // shows the mini-program dialog with the uni id, applet id and forward URL. 0
                    // falls through to the function code checks below.
                    if ("AllService".equals(data.getFuncCode())) {
                        UiHelper.startActivity(mActivity, MoreFunctionActivity.class);
                    } else if (data.getIsUniApplets() == 1) {
                        UniAppLauncher.getInstance().openFunction(mActivity, data);
                    } else if (data.getIsUniApplets() == 2) {
                        //进小程序暂无

                    } else if (data.getIsUniApplets() == 3) {
                        //跳转页面
                        UniAppLauncher.getInstance().openWebView(mActivity, data.getFuncName(), data.getForwardUrl());
                    } else if (data.getIsUniApplets() == 4) {
                        //进三方小程序
                        UniAppLauncher.getInstance().showWeChatMiniProgramDialog(mActivity, data.getUniId(), data.getAppletId(), data.getForwardUrl());
                    } else if (data.getIsUniApplets() == 0) {

                        //AI导诊
                        if ("AIMedicalAssistant".equals(data.getFuncCode())) {
                            String userId = UserLogin.get().getUserId();
                            // The assistant screen opens only after loadAppSkipUrl answers. The
                            // result's data is cast to String, so any other type throws
                            // ClassCastException inside onSuccess.
                            HospitalRepository.getInstance().loadAppSkipUrl(userId, new ApiCallbacks.ResultCallback<BaseResult>() {
                                @Override
                                public void onSuccess(BaseResult result) {
                                    AiGuideWebViewActivity.start(mActivity, "", (String) result.getData());

                                }

                                @Override
                                public void onError(SystemException e) {
                                    // On failure, the error is logged and its message shown.
                                    Logger.error(className, e.toString());
                                    UiHelper.showToast(ReflectUtils.getApplicationContext(), e.getMessage());
                                }
                            });
                        } else if("VaccineAppointment".equals(data.getFuncCode())){
                            // VaccineAppointment opens WebViewActivity with the tile's name and
                            // forward URL. Any other code with isUniApplets 0 shows the
                            // under-development toast.
                            WebViewActivity.start(mActivity, data.getFuncName(), data.getForwardUrl());
                        }else {
                            UiHelper.showToast(ReflectUtils.getApplicationContext(), "功能开发中");
                        }
                    } else {
                        // Reached for any isUniApplets value outside 0 to 4.
                        UiHelper.showToast(ReflectUtils.getApplicationContext(), "功能开发中");
                    }
                }
            });
        }


    }
}
