/*
 * Turns the finished patterns of a PatternLockView into an Rx stream of complete events. Each
 * subscribe builds a new InternalListener, hands it to the observer as its Disposable, and
 * registers it on the view. The listener ignores start, progress and clear callbacks and forwards
 * only completions. Disposing removes the listener from the view through MainThreadDisposable,
 * which runs onDispose on the main thread. With emitInitialValue set, the view's current pattern
 * is sent once, right after subscribing.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.observables;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;
import com.renrirex.feature.common.widget.rxpatternlockview.events.PatternLockCompleteEvent;

import java.util.List;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observer;

/**
 * 只发出 onComplete 事件
 */
public class PatternLockViewCompleteObservable extends BasePatternLockViewObservable<PatternLockCompleteEvent> {

    public PatternLockViewCompleteObservable(PatternLockView patternLockView, boolean emitInitialValue) {
        super(patternLockView, emitInitialValue);
    }

    @Override
    protected void subscribeActual(Observer<? super PatternLockCompleteEvent> observer) {
        // Runs first so that onSubscribe reaches the observer before any onNext, as the Rx
        // protocol requires.
        subscribeListener(observer);
        if (mEmitInitialValue) {
            observer.onNext(new PatternLockCompleteEvent(mPatternLockView.getPattern()));
        }
    }

    @Override
    protected void subscribeListener(Observer<? super PatternLockCompleteEvent> observer) {
        InternalListener internalListener = new InternalListener(mPatternLockView, observer);
        observer.onSubscribe(internalListener);
        mPatternLockView.addPatternLockListener(internalListener);
    }

    private static final class InternalListener extends MainThreadDisposable
            implements PatternLockView.PatternLockViewListener {
        private final PatternLockView view;
        private final Observer<? super PatternLockCompleteEvent> observer;

        InternalListener(PatternLockView view, Observer<? super PatternLockCompleteEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Completions that arrive after dispose but before the listener has been removed from
            // the view are dropped here.
            if (!isDisposed()) {
                observer.onNext(new PatternLockCompleteEvent(pattern));
            }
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
