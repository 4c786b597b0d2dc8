/*
 * Builds the five-tab main screen and keeps its data fresh. The tab layout drives a view pager
 * without swipe paging, and every page stays alive. It listens on the default EventBus from
 * creation to destruction for two things: a "403" string, which triggers a forced logout, and
 * mini-program events, which it passes on to the running mini program. On creation it saves each
 * mini-program version once in the "UniAppInfo" cache. On every resume it reloads the unread count
 * shown on the "me" tab. A login result refreshes the home page.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.CacheManager;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.data.model.me.BallUnreadInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.MainPageAdapter;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.entity.TabEntity;
import com.midavia.ehospital.user.ui.fragment.HealthyFragment;
import com.midavia.ehospital.user.ui.fragment.HomeFragment;
import com.midavia.ehospital.user.ui.fragment.PatientFragment;
import com.midavia.ehospital.user.ui.fragment.PersonCenterFragment;
import com.midavia.ehospital.user.ui.fragment.YiPuFragment;
import com.midavia.ehospital.user.view.NoScrollViewPager;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: a page per bottom tab (home, patients, health science, health, me). It keeps the
 * mini-program versions, the unread count of the "me" tab and the answer to a refused token.
 */
public class HomeActivity extends HyBaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null before it, so nothing may touch the pager or
     * tabs earlier.
     */
    NoScrollViewPager mViewPager;
    CommonTabLayout mTabLayout;
    /**
     * The home and "me" fragments are kept in fields because later code calls them directly:
     * refresh after login and setBadgeCount on resume. The other three pages are created inline
     * and never referenced again.
     */
    private HomeFragment homeFragment;
    private PersonCenterFragment personCenterFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        homeFragment = new HomeFragment();
        personCenterFragment = PersonCenterFragment.newInstance();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("首页", R.drawable.ic_home_tab_normal, R.drawable.ic_home_tab_selected, homeFragment));
        tabs.add(new TabEntity("就诊人", R.drawable.ic_home_tab_normal, R.drawable.ic_home_tab_selected, new PatientFragment()));
        tabs.add(new TabEntity("医普", R.drawable.ic_home_tab_normal, R.drawable.ic_home_tab_selected, new YiPuFragment()));
        tabs.add(new TabEntity("健康", R.drawable.ic_home_tab_normal, R.drawable.ic_home_tab_selected, new HealthyFragment()));
        tabs.add(new TabEntity("我的", R.drawable.ic_home_tab_normal, R.drawable.ic_home_tab_selected, personCenterFragment));
        // A limit equal to the tab count (5) keeps all four other pages alive beside the current
        // one. This keeps the fragments held in fields attached while their tabs are hidden.
        mViewPager.setOffscreenPageLimit(tabs.size());
        mViewPager.setAdapter(new MainPageAdapter(getSupportFragmentManager(), this, tabs));
        mTabLayout.setTabData(tabs);
        // The false argument switches pages without the scroll animation.
        mTabLayout.setOnTabSelectListener(position -> mViewPager.setCurrentItem(position, false));
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods only run
        // while this screen exists.
        EventBus.getDefault().register(this);
        loadUniAppVersions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUnreadCount();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The server refused the token (LogoutInterceptor): the user is logged out with the dialog that leads to login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenRefused(String code) {
        // The string event is compared by value; any code other than "403" is ignored.
        if ("403".equals(code)) {
            forceLogout();
        }
    }

    /**
     * Events for the running mini program, such as LogOutEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUniMPEvent(UniMPEvent event) {
        try {
            // If no mini program is running or sending fails, the exception is only logged, so an
            // event can be lost silently.
            DCUniMPSDK.getInstance().sendUniMPEvent(event.getEvent(), event.getObject());
        } catch (Exception e) {
            Logger.log(className, e.getMessage());
        }
    }

    /**
     * Keeps each mini program's version, keyed by its id, where UniAppLauncher reads it.
     */
    private void loadUniAppVersions() {
        HospitalRepository.getInstance().loadUniAppVersions(bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<List<UniAppVersionInfo>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<UniAppVersionInfo>> result) {
                        // A code other than 200 or a missing list leaves the cached versions as
                        // they were.
                        if (result.getCode() != 200 || result.getData() == null) {
                            return;
                        }
                        for (UniAppVersionInfo info : result.getData()) {
                            // Each version is stored as JSON under its uni id, so a second entry
                            // with the same id overwrites the first. For example, two entries for
                            // one id leave only the later one. apply is called per entry and
                            // writes in the background.
                            CacheManager.getInstance("UniAppInfo").put(info.getUniId(), new Gson().toJson(info)).apply();
                        }
                    }

                    @Override
                    public void onError(SystemException e) {
                        Logger.log(className, e.getMessage());
                    }
                });
    }

    private void loadUnreadCount() {
        // When logged out, the badge is cleared without asking the server.
        if (!UserLogin.get().getLoginState()) {
            personCenterFragment.setBadgeCount(0);
            return;
        }
        HospitalRepository.getInstance().loadBallUnread(bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<BallUnreadInfo>>() {
                    @Override
                    public void onSuccess(BaseResult<BallUnreadInfo> result) {
                        // A failed or empty answer leaves the previous badge count in place.
                        if (result.getCode() == 200 && result.getData() != null) {
                            personCenterFragment.setBadgeCount(result.getData().getUnreadCount());
                        }
                    }

                    @Override
                    public void onError(SystemException e) {
                        Logger.log(className, e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from login: the home tab shows the user's part; the "me" tab refreshes on the login event.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            homeFragment.refresh();
        }
    }
}
