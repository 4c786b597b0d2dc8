package com.midavia.ehospital.data.core;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.R;

public class ProgressViewHolder {
    private View progressLayout;
    private ProgressBar progressBar;

    private ProgressViewHolder(View layout, ProgressBar progressBar) {
        this.progressLayout = layout;
        this.progressBar = progressBar;
    }

    public static ProgressViewHolder from(@NonNull Activity activity) {
        View layout = UiHelper.findView(activity, R.id.common_progress_layout);
        ProgressBar progressBar = UiHelper.findView(activity, R.id.common_progress);
        return new ProgressViewHolder(layout, progressBar);
    }
}
