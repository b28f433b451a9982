/*
 * Contract with a no-argument userChange hook; UserAPI.login calls it when the user id changes.
 */
package com.renrirex.xm.router.provider.user;

public interface UserChangeProvider {

    void userChange();
}
