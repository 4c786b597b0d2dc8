/*
 * Shows a pull-to-refresh list of service groups fetched from HospitalRepository. initView builds
 * the refresh header and the list, then starts an automatic refresh. The refresh listener calls
 * onRefresh, which starts loadGroupList unless a request is already running. mIsLoading is the
 * flag these steps share: it is set before a request starts and cleared, with the header closed,
 * when the request errors or finishes.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.home.HomeGroupListInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.HomeNewGroupListAdapter;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MoreFunctionActivity extends HyBaseActivity {
    @BindView(R.id.more_function_rv_list)
    RecyclerView mRvFunctionList;
    @BindView(R.id.more_function_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private HomeNewGroupListAdapter mAdapter;
    /**
     * True from the moment onRefresh starts a request until that request's onError or onFinish
     * callback runs, so overlapping loads are not started.
     */
    private boolean mIsLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_function);
        ButterKnife.bind(this);
        initView();
    }

    private void loadGroupList() {
        HospitalRepository.getInstance().loadGroupList("14", bindToLifecycle(), new
                ApiCallbacks.ResultCallback<BaseResult<List<HomeGroupListInfo.GroupListBean>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<HomeGroupListInfo.GroupListBean>> result) {
                        // Only a result with code 200 and non-null data replaces the list; any
                        // other result leaves the old rows on screen.
                        if (result.getCode() == 200 && result.getData() != null) {
                            List<HomeGroupListInfo.GroupListBean> data = result.getData();
                            // Clearing before adding makes each refresh replace the rows instead
                            // of appending a second copy of them.
                            mAdapter.clearData();
                            mAdapter.addData(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(SystemException ex) {
                        mIsLoading = false;
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFinish() {
                        mIsLoading = false;
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    private void initView() {
        setTitleBarText("全部服务");

        MaterialHeader materialHeader = new MaterialHeader(this);
        materialHeader.setColorSchemeColors(0xff222222, 0xff44b8fc);
        materialHeader.setShowBezierWave(false);
        mRefreshLayout.setRefreshHeader(materialHeader);
        // Load-more is turned off, so a pull-down refresh is the only way to reload the list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MoreFunctionActivity.this.onRefresh();
            }
        });
        mRvFunctionList.setLayoutManager(new LinearLayoutManager(this));
        mRvFunctionList.setNestedScrollingEnabled(false);
        mAdapter = new HomeNewGroupListAdapter(this);
        mRvFunctionList.setAdapter(mAdapter);
        // Starts the first load: autoRefresh shows the header and fires the listener above, which
        // reaches loadGroupList through onRefresh.
        mRefreshLayout.autoRefresh();
    }

    private void onRefresh() {
        // A pull that arrives while a request is still in flight only closes the header, so the
        // spinner does not hang; the running request still updates the list.
        if (mIsLoading) {
            mRefreshLayout.finishRefresh();
            return;
        }
        mIsLoading = true;
        loadGroupList();
    }
}
