/*
 * Helpers that unwrap BaseResponse streams. On success the data is emitted, on failure the stream
 * ends with ApiException, and the whole chain is scheduled via IoMainTransformer.
 */
package com.zaldevex.movehelper.net;

import com.zaldevex.movehelper.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformers {

    /**
     * Emits exactly one value, then completes; t is never null because responseTransformer checks
     * it first.
     */
    private static <T> Observable<T> createObservable(final T t) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                emitter.onNext(t);
                emitter.onComplete();
            }
        });
    }

    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        return IoMainTransformer.create();
    }

    /**
     * 成功时取出 data，失败或响应为空时以 ApiException 结束
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> responseTransformer() {
        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                // Scheduling is composed after flatMap, so callers need not apply
                // ioMainTransformer again.
                return upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseResponse<T> response) throws Exception {
                        if (response != null) {
                            if (response.isSuccess()) {
                                T t = response.getData();
                                // Null data completes with no onNext, so ErrorObserver subscribers
                                // get onFinished but never onSuccess.
                                if (t != null)
                                    return createObservable(t);
                                else
                                    return Observable.empty();
                            }
                            // ApiException parses the code, so a non-numeric code throws
                            // NumberFormatException inside flatMap, which reaches onError instead.
                            // For example, code "404" yields the fixed 404 message.
                            return Observable.error(new ApiException(response.getCode(),
                                    response.getMessage()));
                        }
                        // Reached for a null response; the exception keeps this message, and its
                        // code stays 0.
                        return Observable.error(new ApiException("数据异常"));
                    }
                }).compose(ResponseTransformers.<T>ioMainTransformer());
            }
        };
    }
}
