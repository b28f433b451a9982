/*
 * Contract that receives the JSON payloads for login success and refresh success.
 */
package com.renrirex.xm.router.provider.user;

import org.json.JSONObject;

public interface UserProvider {
    void loginSuccess(JSONObject json);

    void refreshSuccess(JSONObject json);
}
