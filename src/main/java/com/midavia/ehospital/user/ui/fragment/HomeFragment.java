/*
 * Builds the home tab lazily on first show: lazyInit inflates the layout, wires the banner and
 * four list adapters, then calls refresh, which sends up to six independent requests whose answers
 * each fill one section. Every request is tied to the fragment lifecycle, either through load,
 * which runs it on the io scheduler and delivers on the main thread, or through HospitalRepository
 * given bindToLifecycle(). refresh depends on the views that lazyInit sets and returns early while
 * mBanner is still null. Taps go through openFunction, which sends a logged-out user to login when
 * a function needs it, or through the headline adapter to a details screen.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.DownloadUtils;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.data.HospitalStore;
import com.midavia.ehospital.data.api.ApiManager;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.data.model.home.HomeMarqueeInfo;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.HomeBannerAdapter;
import com.midavia.ehospital.user.adapter.HomeFunctionListAdapter;
import com.midavia.ehospital.user.adapter.HomeNewGroupListAdapter;
import com.midavia.ehospital.user.adapter.MyDoctorListAdapter;
import com.midavia.ehospital.user.adapter.TodayHotPointListAdapter;
import com.midavia.ehospital.user.ui.activity.home.MoreFunctionActivity;
import com.midavia.ehospital.user.ui.activity.home.YiPuDetailsActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.uniapp.UniAppLauncher;
import com.youth.banner.Banner;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The home tab: banner, notices, common functions, the service groups, the user's doctors and today's
 * headlines, all from the server.
 */
public class HomeFragment extends LazyFragment {
    /**
     * Null until lazyInit has run; refresh uses it to tell whether the views exist yet.
     */
    private Banner mBanner;
    private TextView mMarquee;
    /**
     * Container of the doctor list: hidden at the start of every refresh and shown again only when
     * the logged-in user's doctor list comes back non-empty.
     */
    private View mMyDoctorLayout;
    private HomeFunctionListAdapter mFunctionAdapter;
    private HomeNewGroupListAdapter mGroupAdapter;
    private MyDoctorListAdapter mDoctorAdapter;
    private TodayHotPointListAdapter mHeadlineAdapter;

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        inflateContentView(R.layout.fragment_home_new);
        View view = getContentView();
        mBanner = view.findViewById(R.id.home_banner);
        // The banner draws each item of the list later passed to setImages through this loader.
        mBanner.setImageLoader(new HomeBannerAdapter());
        mMarquee = view.findViewById(R.id.home_marquee);
        mMyDoctorLayout = view.findViewById(R.id.home_my_doctor_layout);

        mFunctionAdapter = new HomeFunctionListAdapter(getActivity(), 0);
        // A tap on a function goes through openFunction, so the login check runs before anything
        // opens.
        mFunctionAdapter.setOnItemClickListener((data, v, position) -> openFunction(data));
        // Common functions are laid out four to a row.
        setUp(view.findViewById(R.id.home_function_list), new GridLayoutManager(getActivity(), 4), mFunctionAdapter);
        mGroupAdapter = new HomeNewGroupListAdapter(getActivity());
        setUp(view.findViewById(R.id.home_group_list), new LinearLayoutManager(getActivity()), mGroupAdapter);
        mDoctorAdapter = new MyDoctorListAdapter(getActivity());
        // Doctors scroll in a single horizontal row.
        setUp(view.findViewById(R.id.home_my_doctor_list), new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false), mDoctorAdapter);
        mHeadlineAdapter = new TodayHotPointListAdapter(getActivity());
        // The tapped headline item goes whole into the intent under the key "YiPusInfo", which the
        // details screen must read with the same key.
        mHeadlineAdapter.setOnItemClickListener((item, v, position) ->
                startActivity(new Intent(getActivity(), YiPuDetailsActivity.class).putExtra("YiPusInfo", item)));
        setUp(view.findViewById(R.id.home_today_headline_list), new LinearLayoutManager(getActivity()), mHeadlineAdapter);
        // The first load comes last, after every adapter exists, because refresh's callbacks write
        // straight into them.
        refresh();
    }

    /**
     * Shared setup for the four lists; with nested scrolling off, a list does not take part in
     * nested scrolling with the page that holds it.
     */
    private void setUp(RecyclerView list, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(layoutManager);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    /**
     * Loads every part again, e.g. after a login; does nothing before the page is first shown.
     */
    public void refresh() {
        // A call made before the first show sends no request at all.
        if (mBanner == null) {
            return;
        }
        // Each section's request stands alone and may finish in any order; only a successful
        // answer changes its section.
        load(ApiManager.getInstance().getAppService().getBannerList(), new ApiCallbacks.ResultCallback<BaseResult<List<HomeBannerInfo>>>() {
            @Override
            public void onSuccess(BaseResult<List<HomeBannerInfo>> result) {
                // An empty or failed banner answer leaves the banner as it was, so an earlier set
                // of images keeps showing after a refresh.
                if (result.getCode() == 200 && result.getData() != null && !result.getData().isEmpty()) {
                    mBanner.setImages(result.getData()).start();
                }
            }
        });
        // The marquee goes through the repository with the lifecycle transformer rather than
        // through load.
        HospitalRepository.getInstance().loadMarquee(1, HospitalStore.getHospitalId(), bindToLifecycle(),
                new ApiCallbacks.ResultCallback<HomeMarqueeInfo>() {
                    @Override
                    public void onSuccess(HomeMarqueeInfo info) {
                        // showMarquee hides the line when this list is null or empty.
                        showMarquee(info.data);
                    }
                });
        // Common functions come from the commonList of this answer, while the groups below come
        // from a separate loadGroupList call with the same argument.
        load(ApiManager.getInstance().getAppService().getHomeApps("14"), new ApiCallbacks.ResultCallback<BaseResult<HomeGroupListInfo>>() {
            @Override
            public void onSuccess(BaseResult<HomeGroupListInfo> result) {
                if (result.getCode() == 200 && result.getData() != null) {
                    // commonList is handed over as it is, without a null check.
                    mFunctionAdapter.setData(result.getData().getCommonList());
                }
            }
        });
        HospitalRepository.getInstance().loadGroupList("14", bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<List<HomeGroupListInfo.GroupListBean>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<HomeGroupListInfo.GroupListBean>> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            mGroupAdapter.setData(result.getData());
                        }
                    }
                });
        // Hiding first means that after a logout, an error or an empty answer the section stays
        // gone; only the callback below makes it visible again.
        mMyDoctorLayout.setVisibility(View.GONE);
        // Logged-out users send no doctor request at all.
        if (UserLogin.get().getLoginState()) {
            load(ApiManager.getInstance().getAppService().getFocusDoctors(UserLogin.get().getUserId()),
                    new ApiCallbacks.ResultCallback<BaseResult<List<HomeDoctorInfo>>>() {
                        @Override
                        public void onSuccess(BaseResult<List<HomeDoctorInfo>> result) {
                            if (result.getCode() == 200 && result.getData() != null && !result.getData().isEmpty()) {
                                mDoctorAdapter.setData(result.getData());
                                mMyDoctorLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
        // Headlines skip the status-code check that the other sections make; only a null results
        // list is ignored.
        load(ApiManager.getInstance().getConfigService().getContentList(10075, 1, 0), new ApiCallbacks.ResultCallback<YiPusListInfo>() {
            @Override
            public void onSuccess(YiPusListInfo result) {
                if (result.getResults() != null) {
                    mHeadlineAdapter.setData(result.getResults());
                }
            }
        });
    }

    /**
     * The lifecycle is checked on the main thread, so an answer that comes after the screen is gone
     * reaches no view.
     */
    private <T> void load(Observable<T> observable, ApiCallbacks.ResultCallback<T> callback) {
        // subscribeOn puts the network call on the io thread, and observeOn moves the answer to
        // the main thread before the lifecycle binding, so callbacks may touch views directly.
        DownloadUtils.subscribeWithCallback(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()), callback);
    }

    /**
     * The notices one after another in one line; a tap shows them in full.
     */
    private void showMarquee(List<HomeMarqueeInfo.DataBean> notices) {
        // Null or empty notices hide the line; a click listener set by an earlier call stays on
        // the hidden view.
        if (notices == null || notices.isEmpty()) {
            mMarquee.setVisibility(View.GONE);
            return;
        }
        StringBuilder line = new StringBuilder();
        StringBuilder full = new StringBuilder();
        for (HomeMarqueeInfo.DataBean notice : notices) {
            // For two notices A and B with messages mA and mB, the scrolling line reads "A：mA
            // B：mB    " and the dialog text reads "A\nmA\n\nB\nmB\n\n", with trim removing the
            // trailing blank lines when it is shown.
            line.append(notice.title).append("：").append(notice.marqueeMessage()).append("    ");
            full.append(notice.title).append("\n").append(notice.marqueeMessage()).append("\n\n");
        }
        mMarquee.setText(line);
        // A TextView set to marquee ellipsizing scrolls only while it is selected, so this starts
        // the scroll.
        mMarquee.setSelected(true);
        mMarquee.setVisibility(View.VISIBLE);
        // The dialog is built anew on each tap from the text captured by this call; a later
        // refresh replaces the listener and its text.
        mMarquee.setOnClickListener(v -> com.kongzue.dialog.v3.CustomDialog.build(getActivity(), R.layout.dialog_home_marquee_content,
                (dialog, content) -> {
                    ((TextView) content.findViewById(R.id.home_marquee_dialog_content)).setText(full.toString().trim());
                    content.findViewById(R.id.home_marquee_dialog_close).setOnClickListener(close -> dialog.doDismiss());
                }).show());
    }

    private void openFunction(HomeFunctionInfo data) {
        // The login check comes first, so a function marked with getIsLogin() == 1, "AllService"
        // included, opens only for a logged-in user; otherwise the login screen starts for a
        // result and the function is not opened.
        if (data.getIsLogin() == 1 && !UserLogin.get().getLoginState()) {
            UiHelper.startActivityForResult(getActivity(), LoginActivity.class, 111);
        } else if ("AllService".equals(data.getFuncCode())) {
            UiHelper.startActivity(getActivity(), MoreFunctionActivity.class);
        } else {
            UniAppLauncher.getInstance().openHomeFunction(getActivity(), data);
        }
    }
}
