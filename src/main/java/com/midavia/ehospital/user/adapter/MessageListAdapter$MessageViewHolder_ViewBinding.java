/*
 * Wires the six views of a message row holder to their layout ids when constructed and sets them
 * back to null in unbind. Each required lookup throws when its id is missing from the row or the
 * view has another type, so the inflated row must provide all six.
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
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MessageListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.MessageViewHolder target;

  @UiThread
  public MessageListAdapter$MessageViewHolder_ViewBinding(MessageListAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_time, "field 'mTvTime'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.message_list_item_iv_icon, "field 'mIvIcon'", ImageView.class);
    // The unread marker and the content layout are requested as RImageView and RLinearLayout. A
    // plain ImageView or LinearLayout under those ids would fail the type check.
    target.mIvUnread = Utils.findRequiredViewAsType(source, R.id.message_list_item_iv_unread, "field 'mIvUnread'", RImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_content, "field 'mTvContent'", TextView.class);
    target.mLlContentLayout = Utils.findRequiredViewAsType(source, R.id.message_list_item_ll_content_layout, "field 'mLlContentLayout'", RLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.MessageViewHolder target = this.target;
    // Because target is cleared first, a second call to unbind throws here instead of clearing the
    // fields again.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTime = null;
    target.mIvIcon = null;
    target.mIvUnread = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLlContentLayout = null;
  }
}
