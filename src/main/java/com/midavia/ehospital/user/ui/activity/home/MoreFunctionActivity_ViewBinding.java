/*
 * Connects a MoreFunctionActivity to its layout by looking up the function list and the refresh
 * layout by id in the source view and storing them in the activity's fields; unbind nulls those
 * fields again.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
  private MoreFunctionActivity target;

  @UiThread
  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target, View source) {
    this.target = target;

    target.mRvFunctionList = Utils.findRequiredViewAsType(source, R.id.more_function_rv_list, "field 'mRvFunctionList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.more_function_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunctionActivity target = this.target;
    // target doubles as a bound flag: a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFunctionList = null;
    target.mRefreshLayout = null;
  }
}
