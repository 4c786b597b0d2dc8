/*
 * Attaches the group title and the nested RecyclerView of a PersonCenterFunAdapter row to its
 * PersonCenterFunViewHolder and clears them on unbind(). ButterKnife.bind in the holder's
 * constructor reaches this class by name. A missing id fails there with the quoted field name, and
 * a second unbind() throws.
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

public class PersonCenterFunAdapter$PersonCenterFunViewHolder_ViewBinding implements Unbinder {
  private PersonCenterFunAdapter.PersonCenterFunViewHolder target;

  @UiThread
  public PersonCenterFunAdapter$PersonCenterFunViewHolder_ViewBinding(
      PersonCenterFunAdapter.PersonCenterFunViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.function_list_title, "field 'mTitle'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.function_list_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFunAdapter.PersonCenterFunViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecycler = null;
  }
}
