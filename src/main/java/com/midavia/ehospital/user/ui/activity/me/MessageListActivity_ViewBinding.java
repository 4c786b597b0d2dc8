/*
 * Binds MessageListActivity's view fields from its layout and routes clicks on the type label to
 * onViewClicked. unbind reverses both steps and can run only once.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.SlideRecyclerView;
import com.midavia.ehospital.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Created by ButterKnife.bind with the activity and its root view.
 */
public class MessageListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and a null value marks the binding as released.
   */
  private MessageListActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View msgTypeView;

  /**
   * Each required lookup fails with the given description if the id is missing or the view has the
   * wrong type.
   */
  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity activity, View source) {
    this.target = activity;

    activity.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.message_tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both.
    View view = Utils.findRequiredView(source, R.id.message_tv_msg_type, "field 'mTvMsgType' and method 'onViewClicked'");
    // The view found above is cast to TextView for the label field.
    activity.mTvMsgType = Utils.castView(view, R.id.message_tv_msg_type, "field 'mTvMsgType'", TextView.class);
    // Saved so that unbind can detach the click listener.
    msgTypeView = view;
    // The debounced listener drops repeated taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls into the activity, which toggles the filter menu.
        activity.onViewClicked();
      }
    });
    // The remaining fields are looked up the same way.
    activity.mImgMsgClear = Utils.findRequiredViewAsType(source, R.id.message_img_msg_clear, "field 'mImgMsgClear'", ImageView.class);
    activity.mMessageEmpty = Utils.findRequiredViewAsType(source, R.id.message_empty, "field 'mMessageEmpty'", LinearLayout.class);
    activity.mRvMsgList = Utils.findRequiredViewAsType(source, R.id.message_rv_msg_list, "field 'mRvMsgList'", SlideRecyclerView.class);
    // The refresh layout is the last required view.
    activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Releases the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally before the field is cleared.
    MessageListActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so any later call hits the check above.
    this.target = null;

    // Nulls each field that the constructor set.
    target.mTvMsgNum = null;
    target.mTvMsgType = null;
    target.mImgMsgClear = null;
    target.mMessageEmpty = null;
    target.mRvMsgList = null;
    // The refresh layout field is the last one cleared.
    target.mRefreshLayout = null;

    // Detaches the click listener, which holds the activity, from the label view.
    msgTypeView.setOnClickListener(null);
    // Drops the view reference kept for this step.
    msgTypeView = null;
  }
}
