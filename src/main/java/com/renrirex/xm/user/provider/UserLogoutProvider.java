/*
 * Single-method interface with a logout action that takes no arguments.
 */
package com.renrirex.xm.user.provider;

public interface UserLogoutProvider {
    void logout();
}
