/*
 * Displays one article or a set of videos passed in through the intent, rendering the body as HTML
 * in a WebView under native text views. loadContent sets up the WebView, fills the text views from
 * the article extra, and loads either the article body or the HTML that buildVideoHtml builds,
 * both wrapped by wrapHtml. When a page video goes fullscreen, the chrome client hands its view to
 * enterFullScreen, which lays it over the window. exitFullScreen removes it and is reached from
 * onHideCustomView or from the back key. mCustomView, mCustomViewContainer and mCustomViewCallback
 * together hold this fullscreen state.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.ehospital.common.util.DateUtils;
import com.midavia.ehospital.data.model.yipus.YiPuVideoInfo;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

import java.util.List;

public class YiPuDetailsActivity extends HyBaseActivity {
    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Non-null exactly while a fullscreen video view is attached; enterFullScreen, exitFullScreen
     * and the back key all branch on it.
     */
    private View mCustomView;
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    @BindView(R.id.yipu_details_web_title)
    TextView mWebTitle;
    @BindView(R.id.yipu_details_source_date)
    TextView mSourceDate;
    @BindView(R.id.yipu_details_date)
    TextView mDate;
    @BindView(R.id.yipu_details_web_text)
    WebView mWebText;
    @BindView(R.id.yipu_details_source)
    TextView mSource;
    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yipu_details);
        ButterKnife.bind(this);
        loadContent();
    }

    private void loadContent() {
        // Either extra may be absent; each branch below runs only when its object is present.
        YiPusListInfo.ResultsBean resultsBean = (YiPusListInfo.ResultsBean) getIntent().getSerializableExtra("YiPusInfo");
        YiPuVideoInfo yiPuVideoInfo = (YiPuVideoInfo) getIntent().getSerializableExtra("yipu_video_info");
        WebSettings webSettings = mWebText.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebText.setWebChromeClient(mWebChromeClient);
        mWebText.setWebViewClient(mWebViewClient);
        if (resultsBean != null) {
            // The object returned by setTitleBarText is given a 16sp text size.
            setTitleBarText(resultsBean.getTitle()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            mWebTitle.setText(resultsBean.getTitle());
            mSourceDate.setText(resultsBean.getCopyright());
            mDate.setText(DateUtils.formatDate(resultsBean.getModifiedAtStr()));
            // Articles whose dataType is "video" get no body load here. Because the constant is on
            // the left of equals, a null dataType counts as not video.
            if (!"video".equals(resultsBean.getDataType())) {
                mWebText.loadDataWithBaseURL(null, wrapHtml(resultsBean.getDescription()), "text/html", "utf-8", null);
            }
            mSource.setText(String.format("来源：%s", resultsBean.getCopyright()));
        }
        // When both extras are present, this load runs after the article load above.
        if (yiPuVideoInfo != null) {
            mWebText.loadDataWithBaseURL(null, buildVideoHtml(yiPuVideoInfo.getResults()), "text/html", "utf-8", null);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key first leaves fullscreen, then steps back through WebView history,
                // and finishes the activity only when neither applies; returning true consumes the
                // key in all three cases.
                if (mCustomView != null) {
                    exitFullScreen();
                } else if (mWebText.canGoBack()) {
                    mWebText.goBack();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    static class FullScreenContainer extends FrameLayout {
        public FullScreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // 不让底下布局截到事件
            return true;
        }
    }



    /**
     * Every link is loaded into this same WebView instead of being handed elsewhere, which builds
     * the history that the back key walks through.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebText.loadUrl(url);
            return true;
        }
    };

    WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enterFullScreen(view, callback);
        }

        @Override
        public void onHideCustomView() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullScreen();
        }

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(YiPuDetailsActivity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }
    };

    private void exitFullScreen() {
        // Returns early when no video is fullscreen, so both the back-key path and
        // onHideCustomView can call it.
        if (mCustomView == null)
            return;
        setFullScreenFlag(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(mCustomViewContainer);
        mCustomViewContainer = null;
        mCustomView = null;
        // The container is detached and the fields are cleared before the callback is told, so
        // mCustomView is already null by the time the callback runs.
        mCustomViewCallback.onCustomViewHidden(); // 通知内核退出全屏

        mWebText.setVisibility(View.VISIBLE);
    }

    private void setFullScreenFlag(boolean exit) {
        // When exit is true, 0 is passed under the FLAG_FULLSCREEN mask, which clears the flag;
        // when it is false, the flag itself is passed, which sets it. Other window flags are
        // untouched.
        int fullScreenFlag = exit ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(fullScreenFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void enterFullScreen(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one fullscreen view is shown at a time: a second request is refused at once by
        // reporting it hidden through its own callback.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // 添加一个容器布局
        mCustomViewContainer = new YiPuDetailsActivity.FullScreenContainer(this);

        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        mCustomViewContainer.addView(view, FULL_SCREEN_PARAMS);
        decorView.addView(mCustomViewContainer, FULL_SCREEN_PARAMS);
        mCustomView = view;
        setFullScreenFlag(false);

        mCustomViewCallback = callback;
    }

    private String buildVideoHtml(List<YiPuVideoInfo.ResultsBean> results) {
        String content = "";
        String videoTag;
        // A null list yields an empty body. Otherwise each result adds a line break and one video
        // element with controls, so two results give two stacked players whose sources come from
        // getVideoUri.
        if (results != null) {
            for (int i = 0; i < results.size(); i++) {
                videoTag = " <br></br> <video width=\"100%\" controls playsinline=\"true\"  " +
                        "webkit-playsinline preload=\"auto\"><source src=\"" + results.get(i).getVideoUri()
                        + "\" type=\"video/mp4\"> </video>";
                content += videoTag;
            }
        }
        return wrapHtml(content);
    }

    private String wrapHtml(String content) {
        // The viewport is fixed to the device width with user scaling off, and images and videos
        // are capped at 100% width so they cannot overflow sideways.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> <style type=\"text/css\"> body { line-height:150%;" +
                "font-size:16px;} </style> \n" +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>video {display: block;max-width:100%;\n" +
                "margin-top:10px; margin-bottom:10px;}</style>" +
                "<style type=\"text/css\"> \n</style> \n</head><body>" + content + "</body></html>";
    }
}
