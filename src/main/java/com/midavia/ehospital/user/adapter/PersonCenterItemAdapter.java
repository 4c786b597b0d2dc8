/*
 * Renders the entries of one personal-centre function group as cells with an icon and a name.
 * PersonCenterFunAdapter builds one instance per group row from that group's PersonalCenterBean
 * list and sets its click listener. This adapter itself only inflates cells and binds them.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseRecyclerViewHolder;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.user.R;

import java.util.List;

public class PersonCenterItemAdapter extends BaseRecyclerAdapter<MeFunctionListResponse.PersonalCenterBean, PersonCenterItemAdapter.PersonCenterItemViewHolder>{

    /**
     * Context supplied by the creating row; each holder uses it as the Glide request context.
     */
    private Context context;

    public PersonCenterItemAdapter(Context context, List<MeFunctionListResponse.PersonalCenterBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public void bindViewHolder(PersonCenterItemViewHolder holder, MeFunctionListResponse.PersonalCenterBean data, int position) {
        holder.bindData(data, position);
    }

    @Override
    public PersonCenterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_section_me_function_content, parent, false);

        return new PersonCenterItemViewHolder(view);
    }

    public class PersonCenterItemViewHolder extends BaseRecyclerViewHolder<MeFunctionListResponse.PersonalCenterBean>{

        @BindView(R.id.iv) ImageView mImage;
        @BindView(R.id.tv) TextView mName;

        public PersonCenterItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Every bind loads the image URL again into the same view, replacing whatever a recycled
         * cell held, then sets the function name.
         */
        public void bindData(MeFunctionListResponse.PersonalCenterBean data, int position) {

            Glide.with(context)
                    .load(data.getImageUrl())
                    .into(mImage);
            mName.setText(data.getFuncName());
        }
    }

}
