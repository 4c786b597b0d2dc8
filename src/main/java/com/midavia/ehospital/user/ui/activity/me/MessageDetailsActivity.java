/*
 * Shows one message as a titled screen with HTML content. startActivity packs the title and
 * content into a Bundle under the keys "title" and "content", and onCreate reads them back from
 * the intent. The content is rendered by HtmlText into the text view, where link taps open the URL
 * in a web view through UniAppLauncher, while image taps do nothing.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.uniapp.UniAppLauncher;

import java.util.List;

import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends HyBaseActivity {

    @BindView(R.id.message_details_tv_content)
    TextView mTvContent;

    /**
     * The keys used here must match the ones onCreate reads, or the screen shows no title or
     * content.
     */
    public static void startActivity(Context context, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        UiHelper.startActivityWithBundle(context, MessageDetailsActivity.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        setTitleBarText(title);
        // 使超链接可点击
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置超链接文本
        HtmlText.from(content)
                .setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onImageClick(Context context, List<String> urlList, int position) {
                    }

                    @Override
                    public void onLinkClick(Context context, String url) {
                        // The web view is opened with an empty title and the tapped URL as given.
                        UniAppLauncher.getInstance().openWebView(getActivity(), "", url);
                    }
                })
                .into(mTvContent);
    }
}
