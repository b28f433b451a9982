/*
 * Contract that supplies extra data as a JSONObject.
 */
package com.renrirex.xm.router.provider.uni;

import org.json.JSONObject;

public interface UniProvider {

    JSONObject getExtra();
}
