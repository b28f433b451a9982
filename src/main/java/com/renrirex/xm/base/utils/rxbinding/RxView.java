/*
 * Factory that exposes a view's clicks as an RxJava Observable of View.
 */
package com.renrirex.xm.base.utils.rxbinding;

import android.view.View;

import io.reactivex.rxjava3.core.Observable;

public class RxView {
    public static Observable<View> clicks(View view) {
        return new ViewClickObservable(view);
    }
}
