/*
 * Base for pattern events: it holds the dot list given at construction, puts an empty list in
 * place of null, and returns that same list object.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.events;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势事件基类，携带事件发生时的手势
 */
public abstract class BasePatternLockEvent {
    protected List<PatternLockView.Dot> mPattern;

    protected BasePatternLockEvent(List<PatternLockView.Dot> pattern) {
        mPattern = pattern == null ? new ArrayList<>() : pattern;
    }

    public List<PatternLockView.Dot> getPattern() {
        return mPattern;
    }
}
