/*
 * Binds PersonCenterFragment's views from its inflated layout and wires the three clickable views
 * to its handler methods; unbind undoes both. The constructor looks up each id with
 * findRequiredView or findRequiredViewAsType, which fail on a missing or wrongly typed view. It
 * keeps the three clickable views so that their listeners can be removed later. unbind sets every
 * bound fragment field to null, which is why the fragment checks mRefreshLayout for null in late
 * callbacks.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonCenterFragment_ViewBinding implements Unbinder {

  /**
   * Cleared in unbind. A null value marks this binding as already released.
   */
  private PersonCenterFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View settingView;

  private View messageView;

  private View loginLayoutView;

  @UiThread
  public PersonCenterFragment_ViewBinding(final PersonCenterFragment fragment, View source) {
    this.target = fragment;

    View view;
    // The description string names both the field and the handler, so a failed lookup reports
    // which binding it belongs to.
    view = Utils.findRequiredView(source, R.id.person_center_setting_ibtn, "field 'mSetting' and method 'onSettingClicked'");
    fragment.mSetting = Utils.castView(view, R.id.person_center_setting_ibtn, "field 'mSetting'", ImageButton.class);
    this.settingView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_center_message_ibtn, "field 'mMessage' and method 'onMessageClicked'");
    fragment.mMessage = Utils.castView(view, R.id.person_center_message_ibtn, "field 'mMessage'", ImageButton.class);
    this.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onMessageClicked();
      }
    });
    // Views without a click handler are looked up and cast in one call.
    fragment.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.person_center_user_portrait, "field 'mUserPortrait'", RImageView.class);
    fragment.mLogin = Utils.findRequiredViewAsType(source, R.id.person_center_login, "field 'mLogin'", TextView.class);
    fragment.mUserAccount = Utils.findRequiredViewAsType(source, R.id.person_center_user_account, "field 'mUserAccount'", TextView.class);
    fragment.mEditInfo = Utils.findRequiredViewAsType(source, R.id.person_center_edit_info, "field 'mEditInfo'", TextView.class);
    // One view serves as both the mLoginLayout field and the goLogin click target.
    view = Utils.findRequiredView(source, R.id.person_center_login_layout, "field 'mLoginLayout' and method 'goLogin'");
    fragment.mLoginLayout = Utils.castView(view, R.id.person_center_login_layout, "field 'mLoginLayout'", LinearLayout.class);
    this.loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goLogin();
      }
    });
    fragment.mFunctionRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_list_recycler_view, "field 'mFunctionRecyclerView'", RecyclerView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.person_center_list_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mSetting = null;
    target.mMessage = null;
    target.mUserPortrait = null;
    target.mLogin = null;
    target.mUserAccount = null;
    target.mEditInfo = null;
    target.mLoginLayout = null;
    target.mFunctionRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    this.settingView.setOnClickListener(null);
    this.settingView = null;
    this.messageView.setOnClickListener(null);
    this.messageView = null;
    this.loginLayoutView.setOnClickListener(null);
    this.loginLayoutView = null;
  }
}
