/*
 * Wires the title, the nested recycler and the divider of a group row holder to their layout ids,
 * and clears them in unbind.
 */
package com.midavia.ehospital.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class HomeNewGroupListAdapter$HomeFunctionViewHolder_ViewBinding implements Unbinder {
  private HomeNewGroupListAdapter.HomeFunctionViewHolder target;

  @UiThread
  public HomeNewGroupListAdapter$HomeFunctionViewHolder_ViewBinding(HomeNewGroupListAdapter.HomeFunctionViewHolder target,
      View source) {
    this.target = target;

    target.mGroupListTitle = Utils.findRequiredViewAsType(source, R.id.home_new_group_list_title, "field 'mGroupListTitle'", TextView.class);
    target.mGroupListRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_group_list_recycler, "field 'mGroupListRecycler'", RecyclerView.class);
    // The divider is looked up as a plain View, so any view class under that id is accepted.
    target.mHomeLine = Utils.findRequiredView(source, R.id.home_line, "field 'mHomeLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewGroupListAdapter.HomeFunctionViewHolder target = this.target;
    // Target is nulled before its fields, so calling unbind twice throws here.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mGroupListTitle = null;
    target.mGroupListRecycler = null;
    target.mHomeLine = null;
  }
}
