/*
 * Single-method interface with a userChange notification that takes no arguments.
 */
package com.renrirex.xm.user.provider;

public interface UserChangeProvider {
    void userChange();
}
