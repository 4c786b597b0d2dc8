/*
 * Fills a list of doctor cards from HomeDoctorInfo items. When created, each holder fixes its card
 * to 70% of the screen width with a 12 dp left margin. On every bind it sets an extra right margin
 * only for the last card, loads a circular avatar, and writes the score, name with title, hospital
 * and expertise.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.holder.BaseRecyclerViewHolder;
import com.midavia.ehospital.common.util.DensityUtils;
import com.midavia.ehospital.data.model.home.HomeDoctorInfo;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class MyDoctorListAdapter extends BaseRecyclerAdapter<HomeDoctorInfo, MyDoctorListAdapter.MyDoctorViewHolder> {

    public MyDoctorListAdapter(Context context) {

        super(context);

    }

    @Override
    public void bindViewHolder(MyDoctorViewHolder holder, HomeDoctorInfo homeDoctorInfo, int position) {
        holder.bindData(homeDoctorInfo, position);
    }

    @Override
    public MyDoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.home_my_doctor_list_item, parent, false);
        return new MyDoctorViewHolder(view);
    }

    class MyDoctorViewHolder extends BaseRecyclerViewHolder<HomeDoctorInfo> {

        @BindView(R.id.home_my_doctor_item_ll_layout) RLinearLayout LlLayout;
        @BindView(R.id.home_my_doctor_item_iv_head) RImageView IvHead;
        @BindView(R.id.home_my_doctor_item_tv_score) TextView TvScore;
        @BindView(R.id.home_my_doctor_item_tv_title) TextView TvTitle;
        @BindView(R.id.home_my_doctor_item_tv_from) TextView TvFrom;
        @BindView(R.id.home_my_doctor_item_tv_details) TextView TvDetails;

        /**
         * Kept per holder so bindData can change its right margin on each rebind; it is the object
         * given to LlLayout in the constructor.
         */
        private LinearLayout.LayoutParams layoutParams;

        public MyDoctorViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Example: if getScreenWidth returns 1080, the card is (int)(1080 × 0.70f) = 756 px
            // wide, and its height wraps the content.
            int cardWidth = (int)(DensityUtils.getScreenWidth(getContext()) * 0.70f);
            layoutParams = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 12.0f);
            LlLayout.setLayoutParams(layoutParams);

        }

        public void bindData(HomeDoctorInfo homeDoctorInfo, int position) {

            // Holders are reused, so both branches must set rightMargin. With 5 items only
            // position 4 gets 15 dp, and a holder moved away from the end goes back to 0.
            if (position == getItemCount() - 1){
                layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 15.0f);
            } else {
                layoutParams.rightMargin = 0;
            }

            // If the head image fails to load, the bundled doctor drawable is shown; a successful
            // load is cropped to a circle.
            Glide.with(getContext())
                    .load(homeDoctorInfo.getHeadImg())
                    .error(R.drawable.ic_user_doctor_girl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(IvHead);

            TvScore.setText(homeDoctorInfo.getScore());
            // Name and title are joined as name(title); for example, name "A" with title "B" shows
            // as A(B).
            TvTitle.setText(String.format("%s(%s)", homeDoctorInfo.getDoctorName(), homeDoctorInfo.getDoctorTitle()));
            TvFrom.setText(homeDoctorInfo.getHospitalName());
            // An empty or null expertise clears the text, so a reused holder never keeps the
            // previous doctor's line; otherwise the expertise is shown after the 擅长 label.
            if (TextUtils.isEmpty(homeDoctorInfo.getExpertise())){
                TvDetails.setText("");
            }else {
                TvDetails.setText(String.format("擅长：%s",homeDoctorInfo.getExpertise()));
            }

        }
    }
}
