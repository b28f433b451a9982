/*
 * Supplies an extra JSONObject through a single getter.
 */
package com.renrirex.feature.uni.provider;

import org.json.JSONObject;

public interface UniProvider {
    JSONObject getExtra();
}
