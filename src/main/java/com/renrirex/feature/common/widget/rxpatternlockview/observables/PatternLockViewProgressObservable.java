/*
 * Turns the in-progress patterns of a PatternLockView into an Rx stream of progress events. Each
 * subscribe builds its own InternalListener, hands it to the observer as its Disposable, and
 * registers it on the view. Only onProgress forwards anything: each call sends the partial dot
 * list the view reports. Start, complete and clear callbacks are ignored. Disposing removes the
 * listener on the main thread through MainThreadDisposable. With emitInitialValue set, the view's
 * current pattern is sent once, right after subscribing.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.observables;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;
import com.renrirex.feature.common.widget.rxpatternlockview.events.PatternLockProgressEvent;

import java.util.List;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observer;

/**
 * 只发出 onProgress 事件
 */
public class PatternLockViewProgressObservable extends BasePatternLockViewObservable<PatternLockProgressEvent> {

    public PatternLockViewProgressObservable(PatternLockView patternLockView, boolean emitInitialValue) {
        super(patternLockView, emitInitialValue);
    }

    @Override
    protected void subscribeActual(Observer<? super PatternLockProgressEvent> observer) {
        // Registers the listener and calls onSubscribe before the optional initial onNext, keeping
        // the Rx call order.
        subscribeListener(observer);
        if (mEmitInitialValue) {
            observer.onNext(new PatternLockProgressEvent(mPatternLockView.getPattern()));
        }
    }

    @Override
    protected void subscribeListener(Observer<? super PatternLockProgressEvent> observer) {
        InternalListener internalListener = new InternalListener(mPatternLockView, observer);
        observer.onSubscribe(internalListener);
        mPatternLockView.addPatternLockListener(internalListener);
    }

    private static final class InternalListener extends MainThreadDisposable
            implements PatternLockView.PatternLockViewListener {
        private final PatternLockView view;
        private final Observer<? super PatternLockProgressEvent> observer;

        InternalListener(PatternLockView view, Observer<? super PatternLockProgressEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            // Progress calls that arrive after dispose but before the listener has been removed
            // from the view are dropped.
            if (!isDisposed()) {
                observer.onNext(new PatternLockProgressEvent(progressPattern));
            }
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
        }

        @Override
        public void onCleared() {
        }

        @Override
        protected void onDispose() {
            view.removePatternLockListener(this);
        }
    }
}
