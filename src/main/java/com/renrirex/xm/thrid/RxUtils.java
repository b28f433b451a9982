/*
 * Emits one value and then completes an RxJava emitter, in that order.
 */
package com.renrirex.xm.thrid;

import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxUtils {

    public static <T> void onComplete(ObservableEmitter<T> emitter, T next) {
        // onNext must come first, because RxJava drops any item emitted after onComplete.
        emitter.onNext(next);
        emitter.onComplete();
    }
}
