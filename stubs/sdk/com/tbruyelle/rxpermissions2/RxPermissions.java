/*
 * Stand-in for RxPermissions (not served by Maven Central). It answers from Android's permission
 * state for the activity; it shows no system dialog of its own.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** true when every permission is granted */
    public Observable<Boolean> request(String... permissions) {
        // Unlike RxPermissions, which asks the user for any permission not yet granted, this only
        // reports the current state.
        return Observable.fromArray(permissions).all(this::isGranted).toObservable();
    }

    /** one Permission per name */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).map(name -> new Permission(name, isGranted(name)));
    }
}
