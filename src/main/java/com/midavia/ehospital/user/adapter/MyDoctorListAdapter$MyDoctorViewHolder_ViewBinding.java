/*
 * Connects the six views of a MyDoctorListAdapter card to the fields of its MyDoctorViewHolder and
 * releases them on unbind(). These are the container, avatar, score, title, hospital and expertise
 * text. The holder reaches this constructor through ButterKnife.bind, which writes the holder's
 * package-private fields directly.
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
import com.ruffian.library.widget.RLinearLayout;

public class MyDoctorListAdapter$MyDoctorViewHolder_ViewBinding implements Unbinder {
  private MyDoctorListAdapter.MyDoctorViewHolder target;

  @UiThread
  public MyDoctorListAdapter$MyDoctorViewHolder_ViewBinding(
      MyDoctorListAdapter.MyDoctorViewHolder target, View source) {
    this.target = target;

    // Each lookup is by id inside the inflated row. A missing id or a view of another type stops
    // construction with an exception that carries the quoted field name.
    target.LlLayout = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_ll_layout, "field 'LlLayout'", RLinearLayout.class);
    target.IvHead = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_iv_head, "field 'IvHead'", RImageView.class);
    target.TvScore = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_tv_score, "field 'TvScore'", TextView.class);
    target.TvTitle = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_tv_title, "field 'TvTitle'", TextView.class);
    target.TvFrom = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_tv_from, "field 'TvFrom'", TextView.class);
    target.TvDetails = Utils.findRequiredViewAsType(source, R.id.home_my_doctor_item_tv_details, "field 'TvDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDoctorListAdapter.MyDoctorViewHolder target = this.target;
    // unbind() may run only once. target is nulled before the fields, so a repeat call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LlLayout = null;
    target.IvHead = null;
    target.TvScore = null;
    target.TvTitle = null;
    target.TvFrom = null;
    target.TvDetails = null;
  }
}
