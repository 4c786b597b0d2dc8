/*
 * Loads one page image for the banner widget. Banner entries given as HomeBannerInfo load their
 * picture through Glide, with corners rounded to 10 dp and the default banner drawable shown on
 * error; any other entry is treated as a drawable resource id.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.midavia.ehospital.common.util.DensityUtils;
import com.midavia.ehospital.data.model.home.HomeBannerInfo;
import com.midavia.ehospital.user.R;
import com.youth.banner.loader.ImageLoader;

public class HomeBannerAdapter extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if(path instanceof HomeBannerInfo) {
            HomeBannerInfo homeBannerInfo = (HomeBannerInfo) path;
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10.0F)));
            Glide.with(context).load(homeBannerInfo.picture)
                    .apply(requestOptions)
                    .error(R.drawable.ic_home_banner_default_img)
                    .into(imageView);
        } else {
            // Any path that is not a HomeBannerInfo must be an Integer resource id, or this cast
            // throws ClassCastException.
            imageView.setImageResource((Integer) path);
        }
    }
}
