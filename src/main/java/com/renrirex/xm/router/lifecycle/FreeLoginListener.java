/*
 * Callback interface with one method, freeLogin, that takes no arguments and returns nothing.
 */
package com.renrirex.xm.router.lifecycle;

public interface FreeLoginListener {
    void freeLogin();
}
