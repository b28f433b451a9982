/*
 * Event that carries the list of dots in a completed pattern and stores it through the shared base
 * event.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.events;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockCompleteEvent extends BasePatternLockEvent {
    public PatternLockCompleteEvent(List<PatternLockView.Dot> pattern) {
        super(pattern);
    }
}
