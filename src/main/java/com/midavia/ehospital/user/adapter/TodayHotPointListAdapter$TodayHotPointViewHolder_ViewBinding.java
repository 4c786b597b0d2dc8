/*
 * Connects the headline text, source, date and cover image views of a TodayHotPointListAdapter row
 * to the matching TodayHotPointViewHolder fields, and clears them on unbind(). The holder's
 * ButterKnife.bind call reaches this class by name, so all four ids must exist in the row layout.
 */
package com.midavia.ehospital.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;

public class TodayHotPointListAdapter$TodayHotPointViewHolder_ViewBinding implements Unbinder {
  private TodayHotPointListAdapter.TodayHotPointViewHolder target;

  @UiThread
  public TodayHotPointListAdapter$TodayHotPointViewHolder_ViewBinding(
      TodayHotPointListAdapter.TodayHotPointViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if its id is absent or the view
    // is of another type.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.home_today_headline_item_tv_content, "field 'mTvContent'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.home_today_headline_item_tv_source, "field 'mTvSource'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.home_today_headline_item_tv_data, "field 'mTvData'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.home_today_headline_item_iv_img, "field 'mIvImg'", RImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayHotPointListAdapter.TodayHotPointViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() throws because target is already null.
    this.target = null;

    target.mTvContent = null;
    target.mTvSource = null;
    target.mTvData = null;
    target.mIvImg = null;
  }
}
