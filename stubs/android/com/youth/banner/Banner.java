// Stand-in for youth banner 1.x (com.youth, not served): shows its pictures one after another, each through the
// ImageLoader, changing every few seconds while it is on screen.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one picture at a time in a single ImageView, with no swiping or indicator, unlike youth
 * banner, whose pages slide in a ViewPager.
 */
public class Banner extends FrameLayout {

    private static final long DELAY = 3000;
    private final ImageView image;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader loader;
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    public Banner start() {
        removeCallbacks(next);
        show(0);
        if (images.size() > 1) {
            postDelayed(next, DELAY);
        }
        return this;
    }

    private void show(int position) {
        if (images.isEmpty()) {
            return;
        }
        current = position % images.size();
        loader.displayImage(getContext(), images.get(current), image);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
