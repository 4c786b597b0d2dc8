/*
 * Lists NewMessageInfo messages, each row showing time, a status icon, an unread dot, title,
 * content and a delete button. Taps on the content area go to the base adapter's item click
 * listener. Delete taps go to the separate OnMessageClickListener registered through
 * setOnMessageClickListener, and the two listeners are set independently.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseRecyclerViewHolder;
import com.midavia.ehospital.data.model.me.NewMessageInfo;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MessageListNewAdapter extends BaseRecyclerAdapter<NewMessageInfo, MessageListNewAdapter.MessageViewHolder> {

    /**
     * Receiver of delete taps only. It stays null until setOnMessageClickListener is called and
     * can be replaced at any time.
     */
    private OnMessageClickListener listener;


    /**
     * Callback for the delete button, given the message, the tapped view and the row position
     * captured at bind time.
     */
    public interface OnMessageClickListener {
        void onMessageClick(NewMessageInfo msg, View view, int pos);
    }

    public MessageListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(MessageViewHolder holder, NewMessageInfo data, int position) {
        holder.bind(data, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same message_list_item layout as MessageListAdapter, and this holder also
        // requires the delete button id in it.
        return new MessageViewHolder(inflate(R.layout.message_list_item, parent, false));
    }

    public class MessageViewHolder extends BaseRecyclerViewHolder<NewMessageInfo> {

        @BindView(R.id.message_list_item_tv_time)
        TextView mTvTime;

        @BindView(R.id.message_list_item_iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.message_list_item_iv_unread)
        RImageView mIvUnread;

        @BindView(R.id.message_list_item_tv_title)
        TextView mTvTitle;

        @BindView(R.id.message_list_item_tv_content)
        TextView mTvContent;

        @BindView(R.id.message_list_item_ll_content_layout)
        RLinearLayout mLlContentLayout;

        //删除按钮控件
        @BindView(R.id.message_list_item_tv_delete)
        TextView mTvDelete;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(NewMessageInfo data, int position) {
            mTvTime.setText(data.getSendTime());
            // The icon rule reads tag2: values 3, 8, 11, 15, 25, 30 and 32 show the fail icon, so
            // 30 shows ic_msg_fail, while any other value, such as 1, shows ic_msg_success.
            int type = data.getTag2();
            if (type == 3 || type == 8 || type == 11 || type == 15 || type == 25 || type == 30 || type == 32) {
                mIvIcon.setImageResource(R.drawable.ic_msg_fail);
            } else {
                mIvIcon.setImageResource(R.drawable.ic_msg_success);
            }
            // Status 0 marks the message unread and shows the dot; other values remove the dot
            // from layout with GONE.
            mIvUnread.setVisibility(data.getStatus() == 0 ? View.VISIBLE : View.GONE);

            mTvTitle.setText(data.getTitle());
            mTvContent.setText(data.getContent());

            mLlContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOnItemClickListener().onItemClick(data, v, position);
                }
            });
            // Delete taps are dropped silently while no listener is set through setOnMessageClickListener.
            mTvDelete.setOnClickListener(view -> onDeleteClick(data, position, view));
        }

        /**
         * The listener field is read on each tap, so a listener set after binding still receives
         * taps from rows that are already bound.
         */
        private void onDeleteClick(NewMessageInfo data, int position, View view) {
            if(listener!=null){
                listener.onMessageClick(data,view,position);
            }
        }
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }
}
