/*
 * Callback fired once user information is ready, after login or no-login.
 */
package com.renrirex.xm.router.lifecycle;

public interface UserReadyListener {

    void userReady();

}
