/*
 * JavaScript plugin that turns voiceprint login on when "gatherResults" is 1 and off for any other
 * or missing value, then always reports success.
 */
package com.renrirex.qdgandroid.custom;

import android.content.Context;

import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

public class FunGetVoiceGatherResults extends BSMJSPlugin {
    public FunGetVoiceGatherResults() {
        super("getVoiceGatherResults", "声纹采集确认");
    }

    @Override
    protected void execute(Context mContext, JSONObject args) {
        QuickAuthHelper.enableVoiceprintLogin(args.optInt("gatherResults", 0) == 1);
        loadSuccess();
    }
}
