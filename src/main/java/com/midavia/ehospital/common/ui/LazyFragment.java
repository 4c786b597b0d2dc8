/*
 * Fragment that holds back its real content until getUserVisibleHint reports it visible. With lazy
 * loading on and the page hidden, initView installs an empty FrameLayout as the fragment view; the
 * first setUserVisibleHint(true) then runs lazyInit, and content the subclass sets is placed
 * inside that frame. dataLoaded gates the lazy pause, resume and destroy hooks, and
 * visibleNotified pairs onVisible with onInvisible across start and stop.
 */
package com.midavia.ehospital.common.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;

public class LazyFragment extends BaseFragment {

    private FrameLayout frameContainer;

    /**
     * True once lazyInit has run for the current view; reset in onDestroyView so a recreated view
     * loads again.
     */
    private boolean dataLoaded = false;

    private boolean lazyLoadEnabled = true;

    /**
     * Records whether onVisible was the last notice sent, so onStart and onStop do not repeat it.
     */
    private boolean visibleNotified = false;

    private Bundle savedState;

    @Override
    @Deprecated
    public final void onDestroyView() {
        // super.onDestroyView has already cleared the content view, so getContentView() returns
        // null inside onLazyDestroyView.
        super.onDestroyView();
        if (dataLoaded) {
            onLazyDestroyView();
        }
        dataLoaded = false;
    }

    @Override
    @Deprecated
    public final void onPause() {
        super.onPause();
        if (dataLoaded) {
            onLazyPause();
        }
    }

    @Override
    @Deprecated
    public final void onResume() {
        super.onResume();
        if (dataLoaded) {
            onLazyResume();
        }
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        if (dataLoaded && !visibleNotified && getUserVisibleHint()) {
            visibleNotified = true;
            onVisible();
        }
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
        if (dataLoaded && visibleNotified && getUserVisibleHint()) {
            visibleNotified = false;
            onInvisible();
        }
    }

    protected void lazyInit(Bundle savedInstanceState) {

    }

    @Override
    @Deprecated
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Callers can turn lazy loading off for one instance by putting false under this key
            // in the arguments; the default is true.
            lazyLoadEnabled = args.getBoolean("intent_boolean_lazyLoad", lazyLoadEnabled);
        }

        if (lazyLoadEnabled) {
            savedState = savedInstanceState;
            // The visible hint defaults to true, so a fragment whose hint was never set to false
            // loads here at once.
            if (getUserVisibleHint() && !dataLoaded) {
                dataLoaded = true;
                lazyInit(savedInstanceState);
            } else {
                // 创建一个空的容器
                // 不要在这里调用{@link #setContentView(View)}!!!
                frameContainer = new FrameLayout(getActivity());
                frameContainer.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                );
                // 使用这个方法设置框架容器，因为setContentView会被改写
                super.setContentView(frameContainer);
            }
        } else {
            dataLoaded = true;
            lazyInit(savedInstanceState);
        }
    }

    @Override
    public void inflateContentView(@LayoutRes int layoutRes) {
        // The layout is redirected into the frame only when the placeholder frame exists and the
        // stored view already has a parent; otherwise it replaces the stored view directly.
        if (lazyLoadEnabled && frameContainer != null && getContentView() != null && getContentView().getParent() != null) {
            frameContainer.removeAllViews();
            View contentView = layoutInflater.inflate(layoutRes, frameContainer, false);
            frameContainer.addView(contentView);
        } else {
            super.inflateContentView(layoutRes);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded && getContentView() != null) {
            dataLoaded = true;
            // onLazyResume is called right after a deferred lazyInit, as if the page had just
            // resumed.
            lazyInit(savedState);
            onLazyResume();
        }

        // Each hint change on a loaded page that has a view sends onVisible or onInvisible,
        // including straight after a deferred load.
        if (dataLoaded && getContentView() != null) {
            if (isVisibleToUser) {
                visibleNotified = true;
                onVisible();
            } else {
                visibleNotified = false;
                onInvisible();
            }
        }
    }

    @Override
    public void setContentView(View contentView) {
        // Follows the same redirect as inflateContentView: the new view becomes the frame's only
        // child, so a second call swaps out the first content.
        if (lazyLoadEnabled && frameContainer != null && getContentView() != null && getContentView().getParent() != null) {
            frameContainer.removeAllViews();
            frameContainer.addView(contentView);
        } else {
            super.setContentView(contentView);
        }
    }

    /**
     * 懒加载销毁
     *
     * @see LazyFragment#onDestroyView()
     */
    protected void onLazyDestroyView() {

    }

    /**
     * 可见相关操作
     */
    protected void onVisible() {

    }

    /**
     * 不可见相关操作
     */
    protected void onInvisible() {

    }

    /**
     * 懒加载暂停
     *
     * @see LazyFragment#onPause()
     */
    protected void onLazyPause() {

    }

    /**
     * 懒加载恢复
     *
     * @see LazyFragment#onResume()
     */
    protected void onLazyResume() {

    }
}
