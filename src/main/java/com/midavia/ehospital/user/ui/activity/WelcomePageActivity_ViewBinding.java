/*
 * Connects the welcome page's three buttons to the activity's single click handler and later
 * detaches them. The constructor finds each view in the source view, keeps a reference to it, and
 * installs a listener that passes the clicked view on to onViewClicked. unbind clears the target
 * and every listener, so it must follow construction exactly once.
 */
package com.midavia.ehospital.user.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class WelcomePageActivity_ViewBinding implements Unbinder {
  private WelcomePageActivity target;

  private View immediatelyButton;

  private View skipButton1;

  private View skipButton2;

  @UiThread
  public WelcomePageActivity_ViewBinding(final WelcomePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the string names the handler in that error
    // message.
    view = Utils.findRequiredView(source, R.id.welcome_page_immediately_btn, "method 'onViewClicked'");
    immediatelyButton = view;
    // The debouncing listener ignores rapid repeat clicks; passing the clicked view tells the
    // shared handler which button fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_page_Skip_btn1, "method 'onViewClicked'");
    skipButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_page_Skip_btn2, "method 'onViewClicked'");
    skipButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures target in its closure, so removing the listeners drops those
    // references too.
    immediatelyButton.setOnClickListener(null);
    immediatelyButton = null;
    skipButton1.setOnClickListener(null);
    skipButton1 = null;
    skipButton2.setOnClickListener(null);
    skipButton2 = null;
  }
}
