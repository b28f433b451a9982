/*
 * Single-method interface with a refresh action that takes no arguments.
 */
package com.renrirex.xm.router.provider;

public interface HomeRefresh {
    void refresh();
}
