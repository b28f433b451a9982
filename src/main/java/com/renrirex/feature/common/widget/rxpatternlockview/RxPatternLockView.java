/*
 * Static factory methods that wrap a PatternLockView in RxJava Observables of three event kinds:
 * compound pattern changes, completed patterns and in-progress patterns. Each method checks the
 * view for null first, so a null view fails at the call rather than at subscription, and then
 * builds a new observable around the view. The one-argument overloads pass false for
 * emitInitialValue, while the two-argument ones pass the caller's flag, which the observable keeps
 * in its base class. Every call returns a fresh observable, and this class holds no state shared
 * between the streams.
 */
package com.renrirex.feature.common.widget.rxpatternlockview;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;
import com.renrirex.feature.common.widget.rxpatternlockview.events.PatternLockCompleteEvent;
import com.renrirex.feature.common.widget.rxpatternlockview.events.PatternLockCompoundEvent;
import com.renrirex.feature.common.widget.rxpatternlockview.events.PatternLockProgressEvent;
import com.renrirex.feature.common.widget.rxpatternlockview.observables.PatternLockViewCompleteObservable;
import com.renrirex.feature.common.widget.rxpatternlockview.observables.PatternLockViewCompoundObservable;
import com.renrirex.feature.common.widget.rxpatternlockview.observables.PatternLockViewProgressObservable;
import com.renrirex.feature.common.widget.rxpatternlockview.utils.Preconditions;

import io.reactivex.rxjava3.core.Observable;

public class RxPatternLockView {

    /**
     * Same as the two-argument overload with emitInitialValue set to false.
     */
    public static Observable<PatternLockCompoundEvent> patternChanges(PatternLockView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new PatternLockViewCompoundObservable(view, false);
    }

    /**
     * The flag is passed unchanged to the observable, which stores it in mEmitInitialValue for its
     * subscribe logic.
     */
    public static Observable<PatternLockCompoundEvent> patternChanges(PatternLockView view,
                                                                      boolean emitInitialValue) {
        Preconditions.checkNotNull(view, "view == null");
        return new PatternLockViewCompoundObservable(view, emitInitialValue);
    }

    public static Observable<PatternLockCompleteEvent> patternComplete(PatternLockView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new PatternLockViewCompleteObservable(view, false);
    }

    public static Observable<PatternLockCompleteEvent> patternComplete(PatternLockView view,
                                                                       boolean emitInitialValue) {
        Preconditions.checkNotNull(view, "view == null");
        return new PatternLockViewCompleteObservable(view, emitInitialValue);
    }

    public static Observable<PatternLockProgressEvent> patternProgress(PatternLockView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new PatternLockViewProgressObservable(view, false);
    }

    public static Observable<PatternLockProgressEvent> patternProgress(PatternLockView view,
                                                                       boolean emitInitialValue) {
        Preconditions.checkNotNull(view, "view == null");
        return new PatternLockViewProgressObservable(view, emitInitialValue);
    }
}
