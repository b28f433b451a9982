/*
 * Builds the lists of JavaScript plugins the sandbox offers, and turns stored text back into JSON.
 * Each register method returns a new list of new plugin objects on every call. The lists are
 * grouped by what a plugin needs: an ActivityResultCaller, an app code, or nothing. parseJSON is
 * the read side of the data-value plugins and restores values that were saved as JSON text.
 */
package com.renrirex.feature.sandbox;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.sandbox.common.FunAppInfo;
import com.renrirex.feature.sandbox.common.FunBrightnessGet;
import com.renrirex.feature.sandbox.common.FunBrightnessSet;
import com.renrirex.feature.sandbox.common.FunCallPhone;
import com.renrirex.feature.sandbox.common.FunClipboardDataGet;
import com.renrirex.feature.sandbox.common.FunClipboardDataSet;
import com.renrirex.feature.sandbox.common.FunCloseApp;
import com.renrirex.feature.sandbox.common.FunDataValueGet;
import com.renrirex.feature.sandbox.common.FunDataValueSet;
import com.renrirex.feature.sandbox.common.FunDownloadFile;
import com.renrirex.feature.sandbox.common.FunGetDeviceInfo;
import com.renrirex.feature.sandbox.common.FunGetLocation;
import com.renrirex.feature.sandbox.common.FunGetNetworkStatus;
import com.renrirex.feature.sandbox.common.FunGetPicture;
import com.renrirex.feature.sandbox.common.FunMessageTo;
import com.renrirex.feature.sandbox.common.FunOpenPhoneBook;
import com.renrirex.feature.sandbox.common.FunOpenQRCode;
import com.renrirex.feature.sandbox.common.FunSavePictureToAlbum;
import com.renrirex.feature.sandbox.common.FunScreenshotListenerStart;
import com.renrirex.feature.sandbox.common.FunScreenshotListenerStop;
import com.renrirex.feature.sandbox.inner.FunClearCache;
import com.renrirex.feature.sandbox.inner.FunGetCacheSize;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SandboxPluginUtils {

    /**
     * The caller is handed only to the picture and phone-book plugins; the other sixteen plugins
     * take no arguments.
     */
    public static List<BSMJSPlugin> registerSandboxPlugin(ActivityResultCaller caller) {
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunAppInfo());
        pluginList.add(new FunCallPhone());
        pluginList.add(new FunCloseApp());
        pluginList.add(new FunDownloadFile());
        pluginList.add(new FunGetDeviceInfo());
        pluginList.add(new FunGetLocation());
        pluginList.add(new FunGetPicture(caller));
        pluginList.add(new FunGetNetworkStatus());
        pluginList.add(new FunOpenPhoneBook(caller));
        pluginList.add(new FunOpenQRCode());
        pluginList.add(new FunMessageTo());
        pluginList.add(new FunSavePictureToAlbum());
        pluginList.add(new FunClipboardDataGet());
        pluginList.add(new FunClipboardDataSet());
        pluginList.add(new FunScreenshotListenerStart());
        pluginList.add(new FunScreenshotListenerStop());
        pluginList.add(new FunBrightnessGet());
        pluginList.add(new FunBrightnessSet());
        return pluginList;
    }

    /**
     * Both plugins get the same appCode, so getDataValue opens the same named preferences store
     * that saveDataValue writes to.
     */
    public static List<BSMJSPlugin> registerPrefixPlugin(String appCode) {
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunDataValueGet(appCode));
        pluginList.add(new FunDataValueSet(appCode));
        return pluginList;
    }

    /**
     * Cache size and cache clearing, kept out of the other two lists.
     */
    public static List<BSMJSPlugin> registerInnerPlugin() {
        List<BSMJSPlugin> pluginList = new ArrayList<>();
        pluginList.add(new FunGetCacheSize());
        pluginList.add(new FunClearCache());
        return pluginList;
    }

    /**
     * Returns a JSONObject or JSONArray when the text begins with a valid object or array, and
     * otherwise the input string itself, never any other parsed type. For example, "[1,2]" gives a
     * JSONArray, while "42" parses to a number but the string "42" is returned.
     */
    public static Object parseJSON(String jsonString) {
        try {
            Object jsonValue = new JSONTokener(jsonString).nextValue();
            if (jsonValue instanceof JSONObject || jsonValue instanceof JSONArray) {
                return jsonValue;
            }
        } catch (JSONException e) {
            // Malformed text such as "{a:" is only logged, and the method falls through to return
            // the input unchanged.
            XLog.printStackTrace(e);
        }
        return jsonString;
    }
}
