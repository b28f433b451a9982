/*
 * Single-method interface with a kickOff action that takes no arguments.
 */
package com.renrirex.xm.router.provider;

public interface KickedOffProvider {
    void kickOff();
}
