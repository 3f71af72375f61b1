/*
 * Transformer that subscribes upstream on the io scheduler and delivers results on the Android
 * main thread.
 */
package com.zaldevex.movehelper.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IoMainTransformer<T> implements ObservableTransformer<T, T> {

    public static <T> IoMainTransformer<T> create() {
        return new IoMainTransformer<T>();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Placing subscribeOn after observeOn still moves subscription to io; only observeOn sets
        // the delivery thread.
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
