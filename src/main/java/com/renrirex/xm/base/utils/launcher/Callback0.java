/*
 * Callback that takes no arguments and returns nothing.
 */
package com.renrirex.xm.base.utils.launcher;

public interface Callback0 {
    void invoke();
}
