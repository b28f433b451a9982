/*
 * Reports the size of the app's cache directory to the page as the cacheSize value.
 */
package com.renrirex.feature.sandbox.inner;

import android.app.Application;
import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.Utils;

import org.json.JSONObject;

/**
 * getCacheSize
 */
public class FunGetCacheSize extends BSMJSPlugin {

    public FunGetCacheSize() {
        super("getCacheSize", R.string.fun_get_cache_size);
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        Application app = Utils.getApp();
        long size = FileUtils.getFileSize(app.getCacheDir());
        // The raw total from getFileSize is converted by FileUtils.getFolderSize before it is sent
        // to the page.
        loadSuccess("cacheSize", FileUtils.getFolderSize(size));
    }
}
