/*
 * Maps all four PatternLockView listener callbacks into one Rx stream of compound events, each
 * tagged with its type. Each subscribe creates its own InternalListener, passes it to onSubscribe
 * as the Disposable, and adds it to the view. Disposing removes the listener again on the main
 * thread through MainThreadDisposable. When emitInitialValue is set, one event carrying the view's
 * current pattern is sent right after the listener is registered.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.observables;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;
import com.renrirex.feature.common.widget.rxpatternlockview.events.PatternLockCompoundEvent;

import java.util.List;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observer;

/**
 * 发出开始、进行中、完成、清除全部事件
 */
public class PatternLockViewCompoundObservable extends BasePatternLockViewObservable<PatternLockCompoundEvent> {

    public PatternLockViewCompoundObservable(PatternLockView patternLockView, boolean emitInitialValue) {
        super(patternLockView, emitInitialValue);
    }

    @Override
    protected void subscribeActual(Observer<? super PatternLockCompoundEvent> observer) {
        // Must come before the initial onNext so that the observer receives its Disposable first.
        subscribeListener(observer);
        if (mEmitInitialValue) {
            // The initial event always has the STARTED type, whatever state the view's pattern is
            // in.
            observer.onNext(new PatternLockCompoundEvent(PatternLockCompoundEvent.PATTERN_STARTED,
                    mPatternLockView.getPattern()));
        }
    }

    @Override
    protected void subscribeListener(Observer<? super PatternLockCompoundEvent> observer) {
        InternalListener internalListener = new InternalListener(mPatternLockView, observer);
        observer.onSubscribe(internalListener);
        mPatternLockView.addPatternLockListener(internalListener);
    }

    private static final class InternalListener extends MainThreadDisposable
            implements PatternLockView.PatternLockViewListener {
        private final PatternLockView view;
        private final Observer<? super PatternLockCompoundEvent> observer;

        InternalListener(PatternLockView view, Observer<? super PatternLockCompoundEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        /**
         * One gate shared by all four callbacks: after dispose nothing reaches the observer, even
         * if the view still calls in.
         */
        private void emit(int eventType, List<PatternLockView.Dot> pattern) {
            if (!isDisposed()) {
                observer.onNext(new PatternLockCompoundEvent(eventType, pattern));
            }
        }

        @Override
        public void onStarted() {
            // Passes null, which the event base turns into an empty list, so getPattern on STARTED
            // and CLEARED events never returns null.
            emit(PatternLockCompoundEvent.PATTERN_STARTED, null);
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            emit(PatternLockCompoundEvent.PATTERN_PROGRESS, progressPattern);
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            emit(PatternLockCompoundEvent.PATTERN_COMPLETE, pattern);
        }

        @Override
        public void onCleared() {
            emit(PatternLockCompoundEvent.PATTERN_CLEARED, null);
        }

        @Override
        protected void onDispose() {
            view.removePatternLockListener(this);
        }
    }
}
