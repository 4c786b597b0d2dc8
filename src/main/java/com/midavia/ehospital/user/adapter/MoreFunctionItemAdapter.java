/*
 * Shows each FunctionConfsInfo as a tile with an icon and a name. The adapter's constructor
 * converts 50 dp to pixels once. Every holder built by onCreateViewHolder sizes its icon to that
 * square. bindViewHolder then hands each item to the holder's bindData, which picks an image URL
 * and loads it with Glide.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseRecyclerViewHolder;
import com.midavia.ehospital.common.util.DensityUtils;
import com.midavia.ehospital.data.model.home.FunctionConfsInfo;
import com.midavia.ehospital.user.R;

import java.util.List;

/**
 * 更多功能列表适配器
 */
public class MoreFunctionItemAdapter extends BaseRecyclerAdapter<FunctionConfsInfo, MoreFunctionItemAdapter.HomeFunctionViewHolder> {

    /**
     * Side length in pixels of the square icon. It is set once in the constructor and read by
     * every holder the inner class builds.
     */
    private int itemSize;

    public MoreFunctionItemAdapter(Context context, List<FunctionConfsInfo> list) {
        super(context, list);
        itemSize = DensityUtils.dp2px(getContext(), 50.0f);
    }

    @Override
    public void bindViewHolder(HomeFunctionViewHolder holder, FunctionConfsInfo info, int position) {
        holder.bindData(info, position);
    }

    @Override
    public HomeFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.more_function_list_item, parent, false);
        return new HomeFunctionViewHolder(view);
    }

    public class HomeFunctionViewHolder extends BaseRecyclerViewHolder<FunctionConfsInfo> {

        @BindView(R.id.more_function_item_iv_img)
        ImageView IvImg;
        @BindView(R.id.more_function_item_tv_name)
        TextView TvName;

        public HomeFunctionViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The icon's layout params are replaced after binding, so the XML size gives way to
            // the itemSize square with a 10 dp margin below it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            layoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 10.0f);
            IvImg.setLayoutParams(layoutParams);
        }

        public void bindData(FunctionConfsInfo info, int position) {

            TvName.setText(info.getFuncName());
            // The second image URL takes precedence; only when it is null or empty does the tile
            // fall back to getImageUrl().
            if (!TextUtils.isEmpty(info.getImageTwoUrl())) {
                Glide.with(getContext())
                        .load(info.getImageTwoUrl()).into(IvImg);
            } else {
                Glide.with(getContext())
                        .load(info.getImageUrl()).into(IvImg);
            }
        }
    }
}
