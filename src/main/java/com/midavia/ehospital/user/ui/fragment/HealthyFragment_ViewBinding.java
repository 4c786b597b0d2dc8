/*
 * Fills HealthyFragment's two view fields from a root view and clears them again. The constructor
 * looks up each id and casts it, failing if a view is absent. unbind nulls those fields and its
 * own target.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthyFragment_ViewBinding implements Unbinder {
  private HealthyFragment target;

  @UiThread
  public HealthyFragment_ViewBinding(HealthyFragment target, View source) {
    this.target = target;

    target.healthyScrollView = Utils.findRequiredViewAsType(source, R.id.healthy_scroll_view, "field 'healthyScrollView'", NestedScrollView.class);
    target.healthyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.healthy_refresh_layout, "field 'healthyRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyFragment target = this.target;
    // Nulling target right after this check makes any repeated unbind fail here instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.healthyScrollView = null;
    target.healthyRefreshLayout = null;
  }
}
