/*
 * Lists MessageInfo messages, each row showing time, a status icon, an unread dot, title and
 * content. Holders bind their views by id once when created. Each bind fills the views from the
 * message and passes taps on the content area to the adapter's item click listener.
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
import com.midavia.ehospital.data.model.me.MessageInfo;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MessageListAdapter extends BaseRecyclerAdapter<MessageInfo, MessageListAdapter.MessageViewHolder> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(MessageViewHolder holder, MessageInfo data, int position) {
        holder.bind(data, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflate(R.layout.message_list_item, parent, false));
    }

    public class MessageViewHolder extends BaseRecyclerViewHolder<MessageInfo> {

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

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MessageInfo data, int position) {
            mTvTime.setText(data.getCrtTime());
            int type = data.getType();
            // The seven listed types get the fail icon and all others the success icon; for
            // example, type 8 shows ic_msg_fail and type 4 shows ic_msg_success.
            if (type == 3 || type == 8 || type == 11 || type == 15 || type == 25 || type == 30 || type == 32) {
                mIvIcon.setImageResource(R.drawable.ic_msg_fail);
            } else {
                mIvIcon.setImageResource(R.drawable.ic_msg_success);
            }
            // Status 0 shows the unread dot; any other status hides it with GONE, so it takes no
            // space.
            mIvUnread.setVisibility(data.getStatus() == 0 ? View.VISIBLE : View.GONE);

            mTvTitle.setText(data.getTitle());
            mTvContent.setText(data.getContent());

            // A new listener is set on each bind and captures this data and position, so a
            // recycled row reports the message it now shows. The position is the one at bind time
            // and stays unchanged if items move without a rebind.
            mLlContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOnItemClickListener().onItemClick(data, v, position);
                }
            });
        }
    }
}
