/*
 * Wires the seven views of a message row, including the delete button, to their layout ids when
 * constructed, and clears them in unbind. Each required lookup throws if its id is missing from
 * the row or the view has a different type.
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

public class MessageListNewAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageListNewAdapter.MessageViewHolder target;

  @UiThread
  public MessageListNewAdapter$MessageViewHolder_ViewBinding(MessageListNewAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_time, "field 'mTvTime'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.message_list_item_iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvUnread = Utils.findRequiredViewAsType(source, R.id.message_list_item_iv_unread, "field 'mIvUnread'", RImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_content, "field 'mTvContent'", TextView.class);
    target.mLlContentLayout = Utils.findRequiredViewAsType(source, R.id.message_list_item_ll_content_layout, "field 'mLlContentLayout'", RLinearLayout.class);
    // The delete button is required like the other views, so the row layout given to this holder
    // must contain message_list_item_tv_delete.
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.message_list_item_tv_delete, "field 'mTvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListNewAdapter.MessageViewHolder target = this.target;
    // Target is set to null before the fields, so unbind works once and a second call throws
    // IllegalStateException.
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
    target.mTvDelete = null;
  }
}
