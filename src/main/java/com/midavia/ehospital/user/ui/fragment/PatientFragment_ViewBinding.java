/*
 * Binds PatientFragment's five view fields and routes clicks on both the login-now and add buttons
 * to onViewClicked, which tells them apart by view id. unbind undoes this. The login button is
 * both stored as a field and given a listener, while the add button only gets a listener. Each
 * lookup is required, so a missing view fails at bind time, and unbind may succeed only once.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class PatientFragment_ViewBinding implements Unbinder {
  private PatientFragment target;

  /**
   * Both button views are kept only so unbind can detach their listeners.
   */
  private View loginNowBtnView;

  private View addBtnView;

  @UiThread
  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.patient_tab_layout, "field 'mTabLayout'", TabLayout.class);
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is an RTextView.
    view = Utils.findRequiredView(source, R.id.patient_login_now_btn, "field 'patientLoginNowBtn' and method 'onViewClicked'");
    target.patientLoginNowBtn = Utils.castView(view, R.id.patient_login_now_btn, "field 'patientLoginNowBtn'", RTextView.class);
    loginNowBtnView = view;
    // Debounced, so rapid taps produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.patient_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mNoDataHint = Utils.findRequiredViewAsType(source, R.id.patient_no_data_hint, "field 'mNoDataHint'", TextView.class);
    target.mLoginNowLayout = Utils.findRequiredViewAsType(source, R.id.patient_login_now_layout, "field 'mLoginNowLayout'", RLinearLayout.class);
    // The add button is not stored on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.patient_add_btn, "method 'onViewClicked'");
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.patientLoginNowBtn = null;
    target.mViewPager = null;
    target.mNoDataHint = null;
    target.mLoginNowLayout = null;

    // Detaching both listeners drops their hold on the fragment.
    loginNowBtnView.setOnClickListener(null);
    loginNowBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
