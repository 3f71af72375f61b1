/*
 * Base RxJava observer that passes each value to onSuccess, turns errors into a text shown via
 * showMessage, and calls onFinished after either completion or error. Subclasses override the
 * empty hooks. A given CompositeDisposable collects the subscription so its owner can dispose it.
 */
package com.zaldevex.movehelper.net;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ErrorObserver<T> implements Observer<T> {


    private final CompositeDisposable view;

    public ErrorObserver(CompositeDisposable view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null container is allowed; the subscription is then not tracked.
        if (view != null) {
            view.add(d);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The message is shown before onFinished runs, and onFinished runs once per terminal
        // event.
        showError(e);
        onFinished();
    }

    @Override
    public void onComplete() {
        onFinished();
    }

    public void onSuccess(T t) {

    }

    public void onFinished() {

    }

    public void showMessage(String message) {

    }

    private void showError(Throwable t) {

        String msg;

        if(t instanceof UnknownHostException) {
            msg = "网络连接错误";
        }else if(t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            msg = "网络超时";
        }else if(t instanceof ConnectException) {
            msg = "连接错误";
        }else {
            // Other errors, including ApiException, fall back to getMessage, which may be null.
            msg = t.getMessage();
        }
        showMessage(msg);
    }
}
