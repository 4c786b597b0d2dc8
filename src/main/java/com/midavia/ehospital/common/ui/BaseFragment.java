/*
 * Base fragment that forwards lifecycle callbacks into a BehaviorSubject for Rx binding and builds
 * its view in a template step. onCreateView saves the inflater and container and calls initView,
 * where a subclass calls inflateContentView or setContentView, then returns the stored view.
 * onDestroyView drops all three references, so content can only be inflated between those two
 * callbacks.
 */
package com.midavia.ehospital.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

public class BaseFragment extends Fragment {

    /**
     * Resolved during construction through getFragment(), which only returns this.
     */
    public final String className = getFragment().getClass().getSimpleName();

    protected LayoutInflater layoutInflater;

    private ViewGroup container;

    private View contentView;

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 绑定生命周期
     *
     * @param <T>
     * @return
     */
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    public Context getAppContext() {
        // getActivity() is null once the fragment is detached, and this call then throws.
        return getActivity().getApplicationContext();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        this.container = container;
        // initView runs before CREATE_VIEW is emitted, so any subclass setup in it is done before
        // subscribers see that event.
        initView(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // If initView set no view, the default Fragment behaviour decides what is returned.
        return contentView == null ?
                super.onCreateView(inflater, container, savedInstanceState)
                : contentView;
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();

        // Cleared after super so that the destroyed view and its parent are not kept while the
        // fragment instance lives on, for example on a back stack.
        container = null;
        contentView = null;
        layoutInflater = null;
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    protected void initView(Bundle savedInstanceState) {

    }

    public void inflateContentView(@LayoutRes int layoutRes) {
        // Inflates against the saved container so the layout's params are resolved, but does not
        // attach, because the returned view is added by the fragment manager; outside the
        // onCreateView to onDestroyView window the inflater is null.
        setContentView(layoutInflater.inflate(layoutRes, container, false));
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public Fragment getFragment() {
        return this;
    }


}
