/*
 * Turns a string into a JSONObject or JSONArray when its first JSON value is one; numbers,
 * booleans, other text and parse failures return the original string.
 */
package com.renrirex.feature.appstore.utils.html;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PluginUtils {

    public static Object parseJSON(String content) {
        try {
            Object json = new JSONTokener(content).nextValue();
            if (json instanceof JSONObject) {
                return json;
            }
            if (json instanceof JSONArray) {
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
