/*
 * Wires the icon and name views of a function item holder to their layout ids, and releases them
 * again in unbind.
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

public class HomeFunctionListAdapter$HomeFunctionViewHolder_ViewBinding implements Unbinder {
  private HomeFunctionListAdapter.HomeFunctionViewHolder target;

  @UiThread
  public HomeFunctionListAdapter$HomeFunctionViewHolder_ViewBinding(HomeFunctionListAdapter.HomeFunctionViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when its id is missing from source or the view is of another
    // type, so the inflated item must contain both ids.
    target.IvImg = Utils.findRequiredViewAsType(source, R.id.home_function_item_iv_img, "field 'IvImg'", ImageView.class);
    target.TvName = Utils.findRequiredViewAsType(source, R.id.home_function_item_tv_name, "field 'TvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFunctionListAdapter.HomeFunctionViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind call finds null here and
    // throws.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.IvImg = null;
    target.TvName = null;
  }
}
