/*
 * Shows a tab strip over a pager, with one page per tab, where the tab list comes from a remote
 * request made when the lazy fragment first initialises. lazyInit inflates the layout, binds the
 * views, creates the pager adapter and links the TabLayout to the ViewPager, then calls loadTabs.
 * The response is stored in tabInfos, which the adapter's count, pages and titles all read, so the
 * adapter is attached only after that list is filled. onLazyDestroyView cancels the request and
 * clears the bound views.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.data.api.ApiManager;
import com.midavia.ehospital.data.model.yipus.YiPusTabInfo;
import com.midavia.ehospital.user.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class YiPuFragment extends LazyFragment {

    /**
     * Kept so onLazyDestroyView can clear the view fields that ButterKnife assigned in lazyInit.
     */
    Unbinder unbinder;
    @BindView(R.id.yipus_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.yipus_view_pager)
    ViewPager mViewPager;

    private TabPagerAdapter pagerAdapter;
    /**
     * Shared with TabPagerAdapter; stays null until onNext receives a non-null result list.
     */
    private List<YiPusTabInfo.ResultsBean> tabInfos;
    /**
     * Captured in onSubscribe so that destroying the view can cancel a response still in flight.
     */
    private Disposable tabsRequest;

    private void loadTabs() {

        // TipDialog.dismiss() runs in both onError and onComplete below, so both ending paths of the
        // request reach it.
        WaitDialog.show(getActivity(), "加载中...");

        // The request runs on an IO thread, and the observer runs on the main thread because
        // onNext adds tabs and sets the adapter.
        ApiManager.getInstance().getConfigService().getYiPusTabs(10075)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YiPusTabInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        tabsRequest = d;
                    }

                    @Override
                    public void onNext(YiPusTabInfo tabsInfo) {
                        // A null result list returns early, so no tabs are added and no adapter is
                        // attached.
                        if (tabsInfo.getResults() == null) {
                            return;
                        }
                        tabInfos = tabsInfo.getResults();
                        for (int i = 0; i < tabInfos.size(); i++) {
                            YiPusTabInfo.ResultsBean childChannel = tabInfos.get(i);
                            mTabLayout.addTab(mTabLayout.newTab().setText(childChannel.getName()));
                        }
                        // Set only after tabInfos is assigned, because getCount calls
                        // tabInfos.size(). The TabLayout was linked to this pager, so setting the
                        // adapter makes it rebuild its tabs from getPageTitle.
                        mViewPager.setAdapter(pagerAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(className, e);
                        TipDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        TipDialog.dismiss();
                    }
                });

    }

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        inflateContentView(R.layout.fragment_yi_pu);
        unbinder = ButterKnife.bind(this, getContentView());
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();
        // Built on the child fragment manager, so the page fragments are nested under this
        // fragment and follow its lifecycle.
        pagerAdapter = new TabPagerAdapter(fm);
        // Linked before the adapter exists, so the tabs are filled once onNext sets the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        loadTabs();
    }

    @Override
    protected void onLazyDestroyView() {
        super.onLazyDestroyView();
        // Disposing stops onNext from touching mTabLayout and mViewPager after unbind sets them to
        // null.
        tabsRequest.dispose();
        unbinder.unbind();
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position, and
            // each page gets the entry at the same index.
            return YiPuChildFragment.newInstance(tabInfos.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabInfos.get(position).getName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }
}
