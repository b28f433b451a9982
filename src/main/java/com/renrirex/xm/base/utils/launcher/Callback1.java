/*
 * Generic callback that receives one input value of type I.
 */
package com.renrirex.xm.base.utils.launcher;

public interface Callback1<I> {
    void invoke(I input);
}
