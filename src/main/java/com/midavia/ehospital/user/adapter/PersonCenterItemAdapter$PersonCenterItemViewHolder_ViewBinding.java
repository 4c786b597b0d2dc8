/*
 * Links the icon and name views of a PersonCenterItemAdapter grid cell to its
 * PersonCenterItemViewHolder, found by the R.id.iv and R.id.tv ids inside the inflated cell.
 * ButterKnife.bind in the holder constructor calls this constructor, and unbind() nulls the
 * fields.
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

public class PersonCenterItemAdapter$PersonCenterItemViewHolder_ViewBinding implements Unbinder {
  private PersonCenterItemAdapter.PersonCenterItemViewHolder target;

  @UiThread
  public PersonCenterItemAdapter$PersonCenterItemViewHolder_ViewBinding(
      PersonCenterItemAdapter.PersonCenterItemViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterItemAdapter.PersonCenterItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so only the first unbind() succeeds and later calls throw.
    this.target = null;

    target.mImage = null;
    target.mName = null;
  }
}
