/*
 * Base for the app's activities. Each one is locked to portrait, registered with ApplicationMH,
 * and given a loading dialog and a CompositeDisposable for its Rx subscriptions. LoadingObserver
 * ties a request to both: it hands ErrorObserver the activity's disposables, toasts messages and
 * hides the dialog when the request finishes. onDestroy disposes the subscriptions and releases
 * the dialog, and requestGapTime stores the difference between the device clock and the server
 * clock in UserSession.
 */
package com.zaldevex.movehelper.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.widget.LoadingDialogHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 所有Activity的基础
 */
public class BaseActivity extends FragmentActivity {

    public Context context;

    private LoadingDialogHelper loadingDialog;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * getService and getApiService both delegate to RetrofitClient.createService.
     */
    public <T> T getService(Class<T> t) {
        return RetrofitClient.createService(t);
    }

    public <T> T getApiService(Class<T> t) {
        return RetrofitClient.createService(t);
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Returns false and does nothing when the dialog is already up, so only the caller that opened
     * it sees true.
     */
    public boolean showLoading() {
        if (loadingDialog.isShowing()) return false;
        loadingDialog.show(this, "", true, true);
        return true;
    }

    /**
     * Needs the background init in ApplicationMH for the entity query.
     */
    public void refreshData() {
        ApplicationMH app = (ApplicationMH) getApplication();
        app.queryEntities();
        app.serviceManager.start();
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context = this;
        ApplicationMH app = (ApplicationMH) getApplication();
        // Refreshes the shared device id each time an activity is created.
        ApplicationMH.getInstance().deviceId = SystemUtil.getDeviceId(this);
        app.addActivity(this);
        // The dialog is built here, so showLoading and hideLoading must not run before onCreate.
        loadingDialog = new LoadingDialogHelper();
        loadingDialog.createDialog(this, "", true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose, unlike clear, also makes the composite dispose anything added later, so late
        // subscriptions from this activity end at once.
        disposables.dispose();
        loadingDialog.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the menu key as handled so it is swallowed; other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any loading dialog when the activity leaves the screen, so it is not still
        // showing on return.
        hideLoading();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On a touch down with a focused view, hides the soft keyboard and returns whether it
            // was hidden, in place of the default handling.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
                return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    public class LoadingObserver<T> extends ErrorObserver<T> {

        public LoadingObserver() {
            // An inner, non-static class, so it can reach the enclosing activity's disposables,
            // context and hideLoading.
            super(disposables);
        }

        @Override
        public void showMessage(String msg) {
            super.showMessage(msg);
            ToastUtil.showToast(context, msg);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Closes the loading dialog once ErrorObserver reports the request finished.
            hideLoading();
        }

        @Override
        public void onSuccess(T data) {
            super.onSuccess(data);

        }
    }

    protected void requestGapTime() {
        // Builds its own Retrofit on readBaseUrl with the Gson and RxJava 2 adapters but reuses
        // the shared OkHttpClient.
        Disposable disposable = new Retrofit.Builder()
                .baseUrl(AppConstants.readBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RetrofitClient.getInstance().getOkHttpClient())
                .build()
                .create(ApiService.class)
                .getClock()
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe(response -> {
                    // The gap is local time minus the server's clock value: a local 1,000,500 and
                    // a server 1,000,000 give 500, which is saved under "GapTime" and in
                    // UserSession.
                    long gapTime = System.currentTimeMillis() - response;
                    PrefsUtil.putLong(context, "GapTime", gapTime);
                    ApplicationMH.getInstance().gapTime = gapTime;
                    ApplicationMH.getInstance().deviceId = SystemUtil.getDeviceId(context);
                }, error -> {
                    // On failure it falls back to the gap saved by an earlier success, so the
                    // session still gets a value.
                    ApplicationMH.getInstance().gapTime = PrefsUtil.getGapTime(context);
                    ApplicationMH.getInstance().deviceId = SystemUtil.getDeviceId(context);
                });
        // Added so that onDestroy disposes the request if the activity goes away first.
        getDisposables().add(disposable);
    }

}
