/*
 * Connects a SettingActivity to its inflated layout. The constructor looks up each view by id,
 * stores it in the activity's field, and gives each clickable row a debouncing click listener that
 * forwards to an activity method. The binding keeps its own reference to every view that got a
 * listener, so that unbind can detach those listeners later. The constructor needs the layout to
 * exist already, and unbind may run only once; a second call throws.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Views are held here only so unbind can clear their click listeners; versionCode has no entry
   * because it gets no listener.
   */
  private View shareAppView;

  private View appUpdateView;

  private View remindSettingView;

  private View termsOfServiceView;

  private View feedbackView;

  private View changePwdView;

  private View cancellationView;

  private View logoutView;

  private View privacyPolicyView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails rather than returning null, and the description string names the
    // field and method in that failure, so a layout without share_app stops binding here.
    view = Utils.findRequiredView(source, R.id.share_app, "field 'shareApp' and method 'shareApp'");
    target.shareApp = Utils.castView(view, R.id.share_app, "field 'shareApp'", RelativeLayout.class);
    shareAppView = view;
    // DebouncingOnClickListener calls doClick only for a click that is not a rapid repeat, so a
    // quick double tap does not run shareApp twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_update, "field 'appUpdate' and method 'appUpdate'");
    target.appUpdate = Utils.castView(view, R.id.app_update, "field 'appUpdate'", RelativeLayout.class);
    appUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_setting, "field 'mRemindSetting' and method 'remindSetting'");
    target.mRemindSetting = Utils.castView(view, R.id.remind_setting, "field 'mRemindSetting'", RelativeLayout.class);
    remindSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remindSetting();
      }
    });
    // termsOfService, mChangePwd, mCancellation, mSettingLogout and privacyPolicy all call the
    // same onViewClicked and pass the clicked view, so the activity must tell them apart by its
    // id.
    view = Utils.findRequiredView(source, R.id.terms_of_service, "field 'termsOfService' and method 'onViewClicked'");
    target.termsOfService = Utils.castView(view, R.id.terms_of_service, "field 'termsOfService'", RelativeLayout.class);
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'feedback'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", RelativeLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd, "field 'mChangePwd' and method 'onViewClicked'");
    target.mChangePwd = Utils.castView(view, R.id.change_pwd, "field 'mChangePwd'", RelativeLayout.class);
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellation, "field 'mCancellation' and method 'onViewClicked'");
    target.mCancellation = Utils.castView(view, R.id.cancellation, "field 'mCancellation'", RelativeLayout.class);
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "field 'mSettingLogout' and method 'onViewClicked'");
    // Unlike the other clickable rows this one is cast to TextView, so the layout's setting_logout
    // element must be a TextView or a subclass of it.
    target.mSettingLogout = Utils.castView(view, R.id.setting_logout, "field 'mSettingLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // version_code is only looked up and cast; no view is stored because nothing is attached to
    // it.
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onViewClicked'");
    target.privacyPolicy = Utils.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'", RelativeLayout.class);
    privacyPolicyView = view;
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
    SettingActivity target = this.target;
    // Clearing this.target first makes a second unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor filled, so the activity no longer holds these views after
    // unbinding.
    target.shareApp = null;
    target.appUpdate = null;
    target.mRemindSetting = null;
    target.termsOfService = null;
    target.feedback = null;
    target.mChangePwd = null;
    target.mCancellation = null;
    target.mSettingLogout = null;
    target.versionCode = null;
    target.privacyPolicy = null;

    // Detaching each listener drops the anonymous listener's reference to the activity, and the
    // stored view is then released as well.
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    appUpdateView.setOnClickListener(null);
    appUpdateView = null;
    remindSettingView.setOnClickListener(null);
    remindSettingView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    cancellationView.setOnClickListener(null);
    cancellationView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
