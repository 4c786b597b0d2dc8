/*
 * Connects a YiPuDetailsActivity to its layout. The constructor looks up four text views, a
 * WebView and a frame layout by id in the source view and stores them in the activity's fields,
 * and unbind nulls all six again.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class YiPuDetailsActivity_ViewBinding implements Unbinder {
  private YiPuDetailsActivity target;

  @UiThread
  public YiPuDetailsActivity_ViewBinding(YiPuDetailsActivity target, View source) {
    this.target = target;

    target.mWebTitle = Utils.findRequiredViewAsType(source, R.id.yipu_details_web_title, "field 'mWebTitle'", TextView.class);
    target.mSourceDate = Utils.findRequiredViewAsType(source, R.id.yipu_details_source_date, "field 'mSourceDate'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.yipu_details_date, "field 'mDate'", TextView.class);
    // The WebView must be bound here before the activity's onCreate calls loadContent, which
    // configures it straight away.
    target.mWebText = Utils.findRequiredViewAsType(source, R.id.yipu_details_web_text, "field 'mWebText'", WebView.class);
    target.mSource = Utils.findRequiredViewAsType(source, R.id.yipu_details_source, "field 'mSource'", TextView.class);
    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiPuDetailsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebTitle = null;
    target.mSourceDate = null;
    target.mDate = null;
    target.mWebText = null;
    target.mSource = null;
    target.mFlVideo = null;
  }
}
