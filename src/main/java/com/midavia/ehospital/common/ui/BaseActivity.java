/*
 * Base activity that forwards each lifecycle callback into a BehaviorSubject, so Rx streams can be
 * tied to the screen through bindToLifecycle. It also locks the screen to portrait in onCreate,
 * styles the status bar white with light mode whenever a layout id is set, and sends both the
 * toolbar home item and onBack clicks to onBackPressed.
 */
package com.midavia.ehospital.common.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.midavia.ehospital.common.R;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Computed during construction through getActivity(), which works at that point because it
     * only returns this.
     */
    public final String className = getActivity().getClass().getSimpleName();

    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a transformer created
     * partway through the lifecycle still sees the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation-side events (CREATE, START, RESUME) are emitted after super and teardown events
        // before super, so streams that end at PAUSE, STOP or DESTROY stop before the platform's
        // teardown runs.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // 强制设置屏幕方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    /**
     * 绑定生命周期
     *
     * @param <T>
     * @return
     */
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // A stream composed with this transformer completes at the event paired with the last one
        // emitted: subscribed after RESUME it ends at PAUSE, and after CREATE it ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this layout-id overload applies the status bar styling; the View-based
        // setContentView overloads do not.
        super.setContentView(layoutResID);
        setupStatusBar();

    }

    protected void setupStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.setLightMode(this);
    }

    public TextView setTitleBarText(String title) {
        // The current layout must contain public_title_bar_title; otherwise findViewById returns
        // null and setText throws.
        TextView textView = findViewById(R.id.public_title_bar_title);
        textView.setText(title);
        return textView;
    }

    public AppCompatActivity getActivity() {
        return this;
    }
}
