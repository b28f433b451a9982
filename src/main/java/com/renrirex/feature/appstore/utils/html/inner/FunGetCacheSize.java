package com.renrirex.feature.appstore.utils.html.inner;

import android.app.Application;
import android.content.Context;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.Utils;

import org.json.JSONObject;

/**
 * getCacheSize
 */
public class FunGetCacheSize extends BSMJSPlugin {

    public FunGetCacheSize() {
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        Application app = Utils.getApp();
        long size = FileUtils.getFileSize(app.getCacheDir());
        loadSuccess("cacheSize", FileUtils.getFolderSize(size));
    }

    @Override
    public String methodName() {
        return "getCacheSize";
    }
}
