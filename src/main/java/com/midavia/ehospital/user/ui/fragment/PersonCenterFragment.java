/*
 * Shows the personal-center screen: a login area that switches between a login prompt and the
 * signed-in user's nickname and round portrait, a message button with an unread-count badge, and a
 * list of function entries fetched from HospitalRepository. Views are bound and built only in
 * lazyInit, which then starts the list load, fills the user area and registers with EventBus;
 * onLazyDestroyView undoes the registration and the bindings. Pull-to-refresh reloads both the
 * list and the user area, and a sticky EventFactory event redraws the user area on the main
 * thread. Taps on the login area or the message button lead to LoginActivity while the user is
 * logged out.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.PersonCenterFunAdapter;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.me.AccountManagerActivity;
import com.midavia.ehospital.user.ui.activity.me.MessageListActivity;
import com.midavia.ehospital.user.ui.activity.me.SettingActivity;
import com.ruffian.library.widget.RImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class PersonCenterFragment extends LazyFragment {

    @BindView(R.id.person_center_message_ibtn)
    ImageButton mMessage;
    @BindView(R.id.person_center_setting_ibtn)
    ImageButton mSetting;
    @BindView(R.id.person_center_user_portrait)
    RImageView mUserPortrait;
    @BindView(R.id.person_center_login)
    TextView mLogin;
    @BindView(R.id.person_center_user_account)
    TextView mUserAccount;
    @BindView(R.id.person_center_edit_info)
    TextView mEditInfo;
    @BindView(R.id.person_center_login_layout)
    LinearLayout mLoginLayout;
    @BindView(R.id.common_list_recycler_view)
    RecyclerView mFunctionRecyclerView;
    @BindView(R.id.person_center_list_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Last value passed to setBadgeCount. It is kept so that initViews can show a count that
     * arrived before the badge view existed.
     */
    private int badgeCount;
    /**
     * Null until initViews runs, so setBadgeCount checks it before use.
     */
    private QBadgeView badgeView;

    /**
     * Starts empty so the adapter can be built before any data arrives, and each successful load
     * replaces it.
     */
    private List<MeFunctionListResponse> functionList = new ArrayList<>();
    private PersonCenterFunAdapter adapter;
    private SkeletonScreen skeletonScreen;

    /**
     * Requests the function list and passes bindToLifecycle() with it. A result code other than
     * 200 shows its message. A null data list shows a toast and keeps the current items. Otherwise
     * the adapter gets the new list. onFinish hides the skeleton placeholders and ends any
     * pull-to-refresh animation.
     */
    private void loadFunctionList() {
        HospitalRepository.getInstance().loadMeFunctions("14", bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<List<MeFunctionListResponse>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<MeFunctionListResponse>> result) {
                        if (result.getCode() != 200) {
                            UiHelper.showToastAndLog(PersonCenterFragment.this.className,
                                    getAppContext(), result.getMsg());
                        } else {
                            // A 200 result with no data leaves the previous list on screen.
                            if (result.getData() == null) {
                                UiHelper.showToast(getAppContext(), "个人中心功能列表，暂无数据！");
                                return;
                            }
                            functionList = result.getData();
                            adapter.setData(functionList);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(SystemException e) {
                        UiHelper.showToastAndLog(PersonCenterFragment.this.className,
                                getAppContext(), e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        skeletonScreen.hide();
                        // The callback can arrive after onLazyDestroyView has unbound, and
                        // unbinding sets this field to null.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views. The adapter is attached
     * before Skeleton.bind, which shows 4 placeholder rows in place of the list until
     * loadFunctionList hides them.
     */
    private void initViews() {
        badgeView = new QBadgeView(getActivity());
        badgeView.bindTarget(mMessage);
        // A count of 0 or less leaves the badge unset.
        if (badgeCount > 0) {
            badgeView.setBadgeNumber(badgeCount);
        }

        mFunctionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFunctionRecyclerView.setNestedScrollingEnabled(false);
        adapter = new PersonCenterFunAdapter(getActivity(), functionList);
        mFunctionRecyclerView.setAdapter(adapter);
        skeletonScreen = Skeleton.bind(mFunctionRecyclerView)
                .adapter(adapter)
                .shimmer(true)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(20)
                .count(4)
                .load(R.layout.fragment_person_item_skeleton)
                .show();

        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(0xff222222, 0xff44b8fc);
        header.setShowBezierWave(false);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFunctionList();
                refreshUserInfo();
            }
        });
        // Only pull-down refresh is used, because this list has no paging.
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static PersonCenterFragment newInstance() {
        // The arguments bundle is empty and nothing reads it back.
        PersonCenterFragment fragment = new PersonCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 消息角标
     *
     * @param count 消息角标数
     */
    public void setBadgeCount(int count) {
        // The count is stored even before the views exist, so initViews can apply it later. Once
        // the badge is bound, the number is shown at once.
        badgeCount = count;
        if (badgeView == null) return;
        badgeView.setBadgeNumber(count);
    }

    /**
     * Rebuilds the login area from UserLogin. When logged out, it shows the login text and the
     * default girl portrait. When logged in, it shows the nickname and loads the head image with
     * Glide as a circle. The boy or girl drawable serves as placeholder and error image, depending
     * on whether getSex() equals "男". It also ends the refresh animation, because pull-to-refresh
     * calls it together with loadFunctionList.
     */
    public void refreshUserInfo() {
        if (!UserLogin.get().getLoginState()) {
            mLogin.setVisibility(View.VISIBLE);
            mEditInfo.setVisibility(View.GONE);
            mUserAccount.setVisibility(View.GONE);
            mUserPortrait.setImageResource(R.drawable.ic_user_photo_girl);
        } else {
            mLogin.setVisibility(View.GONE);
            mEditInfo.setVisibility(View.VISIBLE);
            mUserAccount.setVisibility(View.VISIBLE);
            mUserAccount.setText(UserLogin.get().getNickName());
            Glide.with(getActivity())
                    .load(UserLogin.get().getHeadUrl())
                    .error("男".equals(UserLogin.get().getSex()) ? R.drawable.ic_user_photo_boy : R.drawable.ic_user_photo_girl)
                    .placeholder("男".equals(UserLogin.get().getSex()) ? R.drawable.ic_user_photo_boy : R.drawable.ic_user_photo_girl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mUserPortrait);
        }
        // Null once the bindings have been cleared.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Logged-in users go to account management. Other users get LoginActivity, started for a
     * result with request code 111.
     */
    @OnClick(R.id.person_center_login_layout)
    public void goLogin() {
        if (UserLogin.get().getLoginState()) {
            UiHelper.startActivity(getActivity(), AccountManagerActivity.class);
        } else {
            UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
        }
    }

    /**
     * Sticky, so an event posted before register() in lazyInit is still delivered right after
     * registering. The event's contents are ignored and only the user area is redrawn.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(EventFactory event) {
        refreshUserInfo();
    }

    @OnClick(R.id.person_center_setting_ibtn)
    public void onSettingClicked() {
        UiHelper.startActivity(getActivity(), SettingActivity.class);
    }

    /**
     * Same login gate as goLogin, but logged-in users get the message list.
     */
    @OnClick(R.id.person_center_message_ibtn)
    public void onMessageClicked() {
        if (UserLogin.get().getLoginState()) {
            UiHelper.startActivity(getActivity(), MessageListActivity.class);
        } else {
            UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
        }
    }

    /**
     * Set in lazyInit and released in onLazyDestroyView.
     */
    Unbinder unbinder;

    /**
     * The order matters. The layout must be inflated and bound before initViews touches the views.
     * initViews must create the adapter and the skeleton before loadFunctionList's callbacks use
     * them. Registering with EventBus last means a pending sticky event arrives only once the
     * views are ready.
     */
    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        inflateContentView(R.layout.fragment_person_center);
        unbinder = ButterKnife.bind(this, getContentView());
        initViews();
        loadFunctionList();
        refreshUserInfo();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        // Matches the register call at the end of lazyInit.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        // Reloads only while the list is still empty, for example after the first request failed
        // or returned no data.
        if (adapter.getItemCount() <= 0) {
            loadFunctionList();
        }
    }
}
