/*
 * Single-method callback interface whose confirm method takes no arguments.
 */
package com.renrirex.xm.base.utils.listener;

public interface ConfirmListener {
    void confirm();
}
