/*
 * Pattern event that also records which listener callback produced it, as one of four int codes
 * from 0 to 3.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.events;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;

import java.util.List;

/**
 * 开始、进行中、完成、清除四种事件合在一起的事件
 */
public class PatternLockCompoundEvent extends BasePatternLockEvent {

    public static final int PATTERN_STARTED = 0;
    public static final int PATTERN_PROGRESS = 1;
    public static final int PATTERN_COMPLETE = 2;
    public static final int PATTERN_CLEARED = 3;

    private final int mEventType;

    /**
     * eventType is stored as given, and nothing checks that it is one of the four constants.
     */
    public PatternLockCompoundEvent(int eventType, List<PatternLockView.Dot> pattern) {
        super(pattern);
        mEventType = eventType;
    }

    public int getEventType() {
        return mEventType;
    }
}
