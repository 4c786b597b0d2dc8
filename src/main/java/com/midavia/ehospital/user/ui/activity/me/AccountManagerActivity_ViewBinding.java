/*
 * ButterKnife binding for the account screen: it finds each annotated view in the source view,
 * casts it and stores it in the activity's field. It routes clicks on the eight listed rows and
 * buttons to onViewClicked. The view references it keeps let unbind clear those listeners again,
 * and unbind may run only once.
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
import com.ruffian.library.widget.RImageView;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private AccountManagerActivity target;

  /**
   * These view fields exist only so that unbind can detach the click listeners.
   */
  private View viewUserProfile;

  private View viewUserProfileLayout;

  private View viewUserAccountLayout;

  private View viewUserNicknameLayout;

  private View viewUserPhoneLayout;

  private View viewUserSexLayout;

  private View viewUserBirthdayLayout;

  private View viewAccountManagerBack;

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks the id, so renaming
    // an id in XML breaks this screen at bind time.
    view = Utils.findRequiredView(source, R.id.user_profile, "field 'mUserProfile' and method 'onViewClicked'");
    target.mUserProfile = Utils.castView(view, R.id.user_profile, "field 'mUserProfile'", RImageView.class);
    viewUserProfile = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the main thread
    // re-enables it, so a double tap does not start two uploads or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_profile_layout, "field 'mUserProfileLayout' and method 'onViewClicked'");
    target.mUserProfileLayout = Utils.castView(view, R.id.user_profile_layout, "field 'mUserProfileLayout'", RelativeLayout.class);
    viewUserProfileLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Labels that only display values are bound without listeners.
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'mUserAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_account_layout, "field 'mUserAccountLayout' and method 'onViewClicked'");
    target.mUserAccountLayout = Utils.castView(view, R.id.user_account_layout, "field 'mUserAccountLayout'", RelativeLayout.class);
    viewUserAccountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_nickname_layout, "field 'mUserNicknameLayout' and method 'onViewClicked'");
    target.mUserNicknameLayout = Utils.castView(view, R.id.user_nickname_layout, "field 'mUserNicknameLayout'", RelativeLayout.class);
    viewUserNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_phone_layout, "field 'mUserPhoneLayout' and method 'onViewClicked'");
    target.mUserPhoneLayout = Utils.castView(view, R.id.user_phone_layout, "field 'mUserPhoneLayout'", RelativeLayout.class);
    viewUserPhoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mUserSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_sex_layout, "field 'mUserSexLayout' and method 'onViewClicked'");
    target.mUserSexLayout = Utils.castView(view, R.id.user_sex_layout, "field 'mUserSexLayout'", RelativeLayout.class);
    viewUserSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'mUserBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_birthday_layout, "field 'mUserBirthdayLayout' and method 'onViewClicked'");
    target.mUserBirthdayLayout = Utils.castView(view, R.id.user_birthday_layout, "field 'mUserBirthdayLayout'", RelativeLayout.class);
    viewUserBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field in the activity; it is looked up only to receive the click
    // handler.
    view = Utils.findRequiredView(source, R.id.account_manager_back, "method 'onViewClicked'");
    viewAccountManagerBack = view;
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
    // A second unbind call finds target already null and throws rather than clearing the views
    // twice.
    AccountManagerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the activity's view fields drops its references to the views it no longer owns.
    target.mUserProfile = null;
    target.mUserProfileLayout = null;
    target.mUserAccount = null;
    target.mUserAccountLayout = null;
    target.mUserNickname = null;
    target.mUserNicknameLayout = null;
    target.mUserPhone = null;
    target.mUserPhoneLayout = null;
    target.mUserSex = null;
    target.mUserSexLayout = null;
    target.mUserBirthday = null;
    target.mUserBirthdayLayout = null;

    // Detaching each listener releases the anonymous classes that capture the activity.
    viewUserProfile.setOnClickListener(null);
    viewUserProfile = null;
    viewUserProfileLayout.setOnClickListener(null);
    viewUserProfileLayout = null;
    viewUserAccountLayout.setOnClickListener(null);
    viewUserAccountLayout = null;
    viewUserNicknameLayout.setOnClickListener(null);
    viewUserNicknameLayout = null;
    viewUserPhoneLayout.setOnClickListener(null);
    viewUserPhoneLayout = null;
    viewUserSexLayout.setOnClickListener(null);
    viewUserSexLayout = null;
    viewUserBirthdayLayout.setOnClickListener(null);
    viewUserBirthdayLayout = null;
    viewAccountManagerBack.setOnClickListener(null);
    viewAccountManagerBack = null;
  }
}
