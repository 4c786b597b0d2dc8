/*
 * Wires the icon and label views of a MoreFunctionItemAdapter row into its HomeFunctionViewHolder
 * and releases them again. ButterKnife.bind in the holder's constructor finds this class by its
 * name and calls the constructor, and unbind() reverses the wiring exactly once.
 */
package com.midavia.ehospital.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class MoreFunctionItemAdapter$HomeFunctionViewHolder_ViewBinding implements Unbinder {
  private MoreFunctionItemAdapter.HomeFunctionViewHolder target;

  @UiThread
  public MoreFunctionItemAdapter$HomeFunctionViewHolder_ViewBinding(
      MoreFunctionItemAdapter.HomeFunctionViewHolder target, View source) {
    this.target = target;

    target.IvImg = Utils.findRequiredViewAsType(source, R.id.more_function_item_iv_img, "field 'IvImg'", ImageView.class);
    target.TvName = Utils.findRequiredViewAsType(source, R.id.more_function_item_tv_name, "field 'TvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunctionItemAdapter.HomeFunctionViewHolder target = this.target;
    // A second unbind() fails here because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IvImg = null;
    target.TvName = null;
  }
}
