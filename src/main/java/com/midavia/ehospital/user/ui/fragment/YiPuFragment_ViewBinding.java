/*
 * Assigns YiPuFragment's tab layout and pager fields from the inflated layout, and sets them back
 * to null on unbind.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.midavia.ehospital.user.R;

public class YiPuFragment_ViewBinding implements Unbinder {
  private YiPuFragment target;

  @UiThread
  public YiPuFragment_ViewBinding(YiPuFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.yipus_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.yipus_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiPuFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
