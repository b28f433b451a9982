/*
 * Event with the same shape as the completion event, wrapping the dot list of a pattern still
 * being drawn.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.events;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockProgressEvent extends BasePatternLockEvent {
    public PatternLockProgressEvent(List<PatternLockView.Dot> pattern) {
        super(pattern);
    }
}
