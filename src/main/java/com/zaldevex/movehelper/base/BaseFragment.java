/*
 * Base for the app's fragments. It keeps the attached context and a CompositeDisposable for Rx
 * subscriptions, and forwards loading requests to the host BaseActivity. Its lifecycle overrides
 * report hidden, pause, resume and visibility changes to GrowingIO's VdsAgent.
 */
package com.zaldevex.movehelper.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import com.growingio.android.sdk.agent.VdsAgent;
import io.reactivex.disposables.CompositeDisposable;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.http.RetrofitClient;

/**
 * 所有fragment的基础
 */
@Instrumented
public class BaseFragment extends Fragment {

    protected Context context;

    /**
     * Cleared, not disposed, in onDestroyView, so the same composite keeps working when the view
     * is recreated.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    public <T> T getService(Class<T> t) {
        return RetrofitClient.createService(t);
    }

    public void showLoading() {
        // Loading is handed to the host, which must extend BaseActivity. Nothing happens when getActivity()
        // returns null.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void hideLoading() {
        // Does the same as showLoading; a detached fragment skips it.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any dialog and drops this view's pending subscriptions when the view goes away.
        hideLoading();
        disposables.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
