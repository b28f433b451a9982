/*
 * Abstract RxJava Observable base that holds the pattern lock view and the emit-initial-value flag
 * for its subclasses. The constructor is the only place here that sets these protected fields.
 * Each subclass implements subscribeListener to attach an observer to the view.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.observables;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public abstract class BasePatternLockViewObservable<E>
    extends Observable<E> {

  protected PatternLockView mPatternLockView;
  protected boolean mEmitInitialValue;

  protected BasePatternLockViewObservable(PatternLockView patternLockView, boolean emitInitialValue) {
    mPatternLockView = patternLockView;
    mEmitInitialValue = emitInitialValue;
  }

  protected abstract void subscribeListener(Observer<? super E> observer);
}
