package com.zaldevex.movehelper.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.http.RetrofitClient;

/**
 * 所有fragment的基础
 */
@Instrumented
public class BaseFragment extends Fragment {

    protected Context context;

    /**
     * Each fragment has its own container, separate from the host activity's.
     */
    protected io.reactivex.a.a_2 disposables = new io.reactivex.a.a_2();

    public <T> T getService(Class<T> t) {
        return RetrofitClient.createService(t);
    }

    public void showLoading() {
        // Loading is handed to the host, which must extend BaseActivity. Nothing happens when k()
        // returns null.
        if (k() != null) {
            ((BaseActivity) k()).showLoading();
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);
        this.context = context;
    }

    public void hideLoading() {
        if (k() != null)
            ((BaseActivity) k()).hideLoading();
    }

    @Override
    public void g() {
        // Hides the host's loading dialog as part of this override.
        super.g();
        hideLoading();
        disposables.a();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each override reports the change to VdsAgent after the superclass call.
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
