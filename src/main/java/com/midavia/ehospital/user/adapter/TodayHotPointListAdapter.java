package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseRecyclerViewHolder;
import com.midavia.ehospital.common.util.DateUtils;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;

/**
 * 今日头条列表
 */
public class TodayHotPointListAdapter extends BaseRecyclerAdapter<YiPusListInfo.ResultsBean, TodayHotPointListAdapter.TodayHotPointViewHolder> {

    /**
     * Unlike the adapters built with a list, only the context is handed to the base adapter here.
     */
    public TodayHotPointListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(TodayHotPointViewHolder holder, YiPusListInfo.ResultsBean resultsBean, int position) {
        holder.bindData(resultsBean, position);
    }

    @Override
    public TodayHotPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.home_today_headline_list_item, parent, false);
        return new TodayHotPointViewHolder(view);
    }

    class TodayHotPointViewHolder extends BaseRecyclerViewHolder<YiPusListInfo.ResultsBean> {

        @BindView(R.id.home_today_headline_item_tv_content) TextView mTvContent;
        @BindView(R.id.home_today_headline_item_tv_source) TextView mTvSource;
        @BindView(R.id.home_today_headline_item_tv_data) TextView mTvData;
        @BindView(R.id.home_today_headline_item_iv_img) RImageView mIvImg;

        public TodayHotPointViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * The cover is loaded by Glide with the holder's context into mIvImg, so a recycled row's
         * earlier request on that view gives way to this one.
         */
        public void bindData(YiPusListInfo.ResultsBean resultsBean, int position) {
            Glide.with(getContext()).load(resultsBean.getCoverUri())
                    .into(mIvImg);
            mTvContent.setText(resultsBean.getTitle());
            mTvSource.setText(resultsBean.getCopyright());
            // The modification time arrives as a string and is formatted by DateUtils.formatDate
            // before display; position is not used.
            mTvData.setText(DateUtils.formatDate(resultsBean.getModifiedAtStr()));
        }
    }
}
