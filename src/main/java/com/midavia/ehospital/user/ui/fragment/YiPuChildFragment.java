/*
 * Shows one tab's paged content list; the tab is the serializable TabInfo argument read in
 * initView. loadList fetches a page through ApiManager's config service with RxJava. Page 0
 * replaces the adapter's items and later pages append to them. The loading and loadingMore flags
 * keep pull-to-refresh and load-more from overlapping and let a failed load-more step the page
 * back. Item taps are routed by data type to a video request, a detail screen or a web view, and
 * skeleton rows cover the list until a response or error arrives.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.midavia.ehospital.common.core.ItemClickListener;
import com.midavia.ehospital.common.util.DensityUtils;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.ui.BaseFragment;
import com.midavia.ehospital.data.api.ApiManager;
import com.midavia.ehospital.data.model.yipus.YiPuVideoInfo;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.data.model.yipus.YiPusTabInfo;
import com.midavia.ehospital.data.ui.activity.WebViewActivity;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.TodayHotPointListAdapter;
import com.midavia.ehospital.user.ui.activity.home.YiPuDetailsActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class YiPuChildFragment extends BaseFragment {
    @BindView(R.id.yipus_rv_content_list)
    RecyclerView RvContentList;
    @BindView(R.id.yipus_list_refresh_layout)
    SmartRefreshLayout yipusRefreshLayout;

    private SkeletonScreen skeletonScreen;
    private TodayHotPointListAdapter adapter;

    /**
     * Null when the argument is absent, in which case loadList does nothing.
     */
    private YiPusTabInfo.ResultsBean tabInfo;
    /**
     * True only while a load-more request runs. It tells onError to undo the page increment.
     */
    private boolean loadingMore;
    /**
     * Set at the start of each request and cleared in onComplete or onError. While it is set,
     * load-more is ignored and a refresh only closes the header.
     */
    private boolean loading;
    /**
     * Zero-based page number sent with the request. A refresh sets it to 0, and load-more adds 1
     * before loading.
     */
    private int page;
    /**
     * Holds the video-info subscriptions so that onDestroy can dispose them.
     */
    private final CompositeDisposable videoInfoRequests = new CompositeDisposable();

    /**
     * Fetches video info before opening details; a null result or an error opens nothing, and an
     * error shows its message.
     */
    private void openVideoDetail(final YiPusListInfo.ResultsBean item) {
        // The request runs on the io scheduler and delivers its result on the main thread, where
        // the activity is started. The detail screen receives both the fetched info and the tapped
        // item.
        ApiManager.getInstance().getConfigService().getVideoInfo(item.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<YiPuVideoInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        videoInfoRequests.add(d);
                    }

                    @Override
                    public void onNext(YiPuVideoInfo info) {
                        if (info == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), YiPuDetailsActivity.class);
                        intent.putExtra("yipu_video_info", info);
                        intent.putExtra("YiPusInfo", item);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiHelper.showToast(getAppContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the page for the tab's getSortNum(). For page 0, the adapter is cleared first, so a
     * refresh replaces the items instead of appending. Afterwards, load-more is enabled only when
     * the adapter holds at least 20 items. For example, a refresh that returns 12 items leaves
     * load-more off, and one that returns 20 turns it on.
     */
    private void loadList() {
        if (tabInfo == null) {
            return;
        }
        loading = true;
        ApiManager.getInstance().getConfigService().getContentList(10075, tabInfo.getSortNum(), page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YiPusListInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(YiPusListInfo info) {
                        // A null result list only hides the placeholders; the existing items stay.
                        if (info.getResults() == null) {
                            skeletonScreen.hide();
                            return;
                        }
                        List<YiPusListInfo.ResultsBean> results = info.getResults();
                        if (YiPuChildFragment.this.page == 0) {
                            adapter.clearData();
                        }
                        adapter.addData(results);
                        adapter.notifyDataSetChanged();
                        if (yipusRefreshLayout != null) {
                            yipusRefreshLayout.setEnableLoadMore(adapter.getItemCount() >= 20);
                        }
                        skeletonScreen.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view fields are null after unbind in onDestroy, so the callback
                        // stops here.
                        if (yipusRefreshLayout == null) {
                            return;
                        }
                        // A failed load-more leaves the page to load again; other loads end the placeholders.
                        if (loadingMore) {
                            // Example: load-more on page 2 set the page to 3. A failure puts it
                            // back to 2, so the next pull asks for page 3 again.
                            page--;
                        } else {
                            skeletonScreen.hide();
                        }
                        loading = false;
                        loadingMore = false;
                        // Ends whichever refresh or load-more animation is running.
                        yipusRefreshLayout.closeHeaderOrFooter();
                    }

                    @Override
                    public void onComplete() {
                        if (yipusRefreshLayout == null) {
                            return;
                        }
                        loading = false;
                        loadingMore = false;
                        yipusRefreshLayout.closeHeaderOrFooter();
                    }
                });
    }

    /**
     * Sets up pull-to-refresh, load-more, the list adapter and click routing, then covers the list
     * with 8 skeleton rows. Load-more starts disabled, and loadList turns it on once enough items
     * exist.
     */
    private void initViews() {
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(0xff222222, 0xff44b8fc);
        header.setShowBezierWave(false);
        yipusRefreshLayout.setRefreshHeader(header);
        yipusRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        yipusRefreshLayout.setEnableLoadMore(false);
        yipusRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ignored while any request runs, so the page advances only when a new request
                // really starts.
                if (!loading) {
                    loadingMore = true;
                    page++;
                    loadList();
                }
            }
        });

        RvContentList.setLayoutManager(new LinearLayoutManager(getContext()));
        RvContentList.addItemDecoration(new YiPuChildFragment.SpaceItemDecoration());
        adapter = new TodayHotPointListAdapter(this.getContext());
        RvContentList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<YiPusListInfo.ResultsBean>() {
            @Override
            public void onItemClick(YiPusListInfo.ResultsBean item, View view, int position) {
                // The three type checks are separate ifs, so an item of any other type does
                // nothing.
                if ("video".equals(item.getDataType())) {//视频
                    openVideoDetail(item);
                }

                if ("picture-text".equals(item.getDataType())) {//图文
                    // Picture-text items open the detail screen only when they have a description;
                    // otherwise a toast is shown.
                    if(!TextUtils.isEmpty(item.getDescription())){
                        Intent intent = new Intent(getActivity(), YiPuDetailsActivity.class);
                        intent.putExtra("YiPusInfo", item);
                        startActivity(intent);
                    }else{
                        UiHelper.showToast(getAppContext(), "暂无内容...");
                    }
                }
                if ("link".equals(item.getDataType())) {//链接
                    // Link items with an empty link do nothing.
                    if(!TextUtils.isEmpty(item.getLink())){
                        WebViewActivity.start(getActivity(), item.getTitle(), item.getLink());
                    }
                }
            }
        });

        skeletonScreen = Skeleton.bind(this.RvContentList)
                .shimmer(true)
                .adapter(adapter)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(20)
                .count(8)
                .load(R.layout.yipu_content_list_item_skeleton)
                .show();

    }

    /**
     * With false, the refresh layout's autoRefresh() is called and nothing is loaded.
     */
    private void refreshData(boolean refresh) {
        // With true, a running request makes this only close the header, so pulling during a load
        // does not start a second request. Otherwise paging restarts at 0.
        if (!refresh) {
            yipusRefreshLayout.autoRefresh();
            return;
        }
        if (loading) {
            yipusRefreshLayout.closeHeaderOrFooter();
            return;
        }
        page = 0;
        loadList();
    }

    public static Fragment newInstance(YiPusTabInfo.ResultsBean tabInfo) {
        Fragment fragment = new YiPuChildFragment();
        Bundle args = new Bundle();
        // initView reads the tab back under the same key.
        args.putSerializable("TabInfo", tabInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in initView and released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Views are bound before the tab is read and the views are set up. refreshData(true) then
     * starts the first load directly, without the refresh animation.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        inflateContentView(R.layout.fragment_yi_pu_child);
        unbinder = ButterKnife.bind(this, getContentView());
        tabInfo = (YiPusTabInfo.ResultsBean) getArguments().getSerializable("TabInfo");
        initViews();
        refreshData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending video-info requests, so their onNext cannot open a detail screen after
        // destruction.
        videoInfoRequests.dispose();
        unbinder.unbind();
    }

    /**
     * 自定义RecyclerView的item之间空出几个像素
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds 0.5dp, converted to pixels for the screen density, above every item. The other
            // sides stay 0.
            outRect.top = DensityUtils.dp2px(getContext(), 0.5f);
        }
    }
}
