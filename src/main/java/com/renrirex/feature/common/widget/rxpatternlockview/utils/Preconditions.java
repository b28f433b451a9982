/*
 * Null-check helper: checkNotNull returns its argument unchanged, or throws NullPointerException
 * with the given message.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.utils;

public class Preconditions {

    /**
     * Throws even when constructed reflectively, so the class stays static-only.
     */
    private Preconditions() {
        throw new AssertionError("You can not instantiate this class. Use its static utility methods instead");
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
