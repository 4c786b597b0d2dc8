/*
 * Shows a titled block of text passed as intent extras: startActivity packs the title and content
 * into a bundle, and onCreate reads them back, sets the title bar and hands the content to an
 * HtmlTextLoader that renders it into the layout's TextView.
 */
package com.midavia.ehospital.data.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.R;
import com.midavia.ehospital.data.utils.HtmlTextLoader;

public class WebTextActivity extends BaseActivity {
    TextView contentView;

    public static void startActivity(Context context, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        UiHelper.startActivityWithBundle(context, WebTextActivity.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_text);
        contentView = findViewById(R.id.web_text);

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");

        setTitleBarText(title);
        // The loader is created for its effect on contentView; the instance itself is not kept.
        new HtmlTextLoader(contentView, content,0);
    }
}
