/*
 * Receives the user info as a JSONObject after a login or a refresh succeeds.
 */
package com.renrirex.xm.user.provider;

import org.json.JSONObject;

public interface UserProvider {
    void loginSuccess(JSONObject userInfo);
    void refreshSuccess(JSONObject userInfo);
}
