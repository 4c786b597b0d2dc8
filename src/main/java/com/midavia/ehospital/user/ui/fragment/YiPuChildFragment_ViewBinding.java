/*
 * Binds YiPuChildFragment's list and refresh layout by id in the constructor and clears them in
 * unbind; there are no click bindings here. findRequiredViewAsType fails when an id is missing or
 * of the wrong type, and a second unbind throws IllegalStateException.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YiPuChildFragment_ViewBinding implements Unbinder {
  private YiPuChildFragment target;

  @UiThread
  public YiPuChildFragment_ViewBinding(YiPuChildFragment target, View source) {
    this.target = target;

    target.RvContentList = Utils.findRequiredViewAsType(source, R.id.yipus_rv_content_list, "field 'RvContentList'", RecyclerView.class);
    target.yipusRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yipus_list_refresh_layout, "field 'yipusRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiPuChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // After this, the fragment's view fields are null, and its RxJava callbacks check for that
    // before they touch the refresh layout.
    target.RvContentList = null;
    target.yipusRefreshLayout = null;
  }
}
