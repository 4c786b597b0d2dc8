/*
 * Shows a list of home function entries, each an icon loaded with Glide above its name. The
 * adapter picks one of two item layouts from the mode fixed at construction. Every new holder
 * forces its icon to a 50 dp square with a 10 dp bottom margin before any data is bound.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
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
import com.midavia.ehospital.data.model.home.HomeFunctionInfo;
import com.midavia.ehospital.user.R;

public class HomeFunctionListAdapter extends BaseRecyclerAdapter<HomeFunctionInfo, HomeFunctionListAdapter.HomeFunctionViewHolder> {

    /**
     * Layout mode from the constructor: 0 selects the top function item layout and any other value
     * the list item layout. Unlike the per-call viewType argument, it applies to every row of this
     * adapter.
     */
    private int viewType;
    /**
     * Icon edge in pixels, computed once from 50 dp and shared by all holders.
     */
    private int iconSize;

    public HomeFunctionListAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        iconSize = DensityUtils.dp2px(getContext(), 50.0F);
    }

    @Override
    public void bindViewHolder(HomeFunctionViewHolder holder, HomeFunctionInfo data, int position) {
        holder.bind(data, position);
    }

    @Override
    public HomeFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.viewType == 0 ? inflate(R.layout.home_top_function_item, parent, false)
                : inflate(R.layout.home_function_list_item, parent, false);
        return new HomeFunctionViewHolder(view);
    }

    public class HomeFunctionViewHolder extends BaseRecyclerViewHolder<HomeFunctionInfo> {
        @BindView(R.id.home_function_item_iv_img)
        ImageView IvImg;

        @BindView(R.id.home_function_item_tv_name)
        TextView TvName;

        public HomeFunctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Replaces the icon's layout params, so the size set in the item layout is overridden;
            // this runs once per holder view, not on each bind.
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(iconSize, iconSize);
            params.bottomMargin = DensityUtils.dp2px(getContext(), 10.0F);
            IvImg.setLayoutParams(params);
        }

        public void bind(HomeFunctionInfo data, int position) {
            TvName.setText(data.getFuncName());
            // Glide ties the request to this ImageView, so a newer load on a recycled holder takes
            // the place of the earlier one.
            Glide.with(getContext()).load(data.getImageUrl()).into(IvImg);
        }

    }
}
