/*
 * Shows the health tab as a scrollable page whose views are created only when LazyFragment calls
 * lazyInit. That call inflates the layout, fills the fields through ButterKnife and attaches a
 * pull-to-refresh header. onLazyDestroyView releases those bindings.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class HealthyFragment extends LazyFragment {
    @BindView(R.id.healthy_scroll_view)
    NestedScrollView healthyScrollView;
    @BindView(R.id.healthy_refresh_layout)
    SmartRefreshLayout healthyRefreshLayout;

    Unbinder unbinder;

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        inflateContentView(R.layout.fragment_healthy);
        // Binding has to follow inflateContentView, because the views are looked up inside
        // getContentView.
        unbinder = ButterKnife.bind(this, getContentView());

        MaterialHeader materialHeaderView = new MaterialHeader(getContext());
        materialHeaderView.setColorSchemeColors(0xff222222, 0xff44b8fc);
        materialHeaderView.setShowBezierWave(false);
        healthyRefreshLayout.setRefreshHeader(materialHeaderView);
        healthyRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh is ended at once and no data is loaded here, so the header simply
                // closes.
                healthyRefreshLayout.finishRefresh();
            }
        });
        // Only pull-down refresh is used; the pull-up load-more gesture is turned off.
        healthyRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onLazyDestroyView() {
        super.onLazyDestroyView();
        // Clears the bound view fields; a second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
