/*
 * Starts the NFC activity from FeatureHelper and returns the string extra nfc_info to the
 * JavaScript caller. It asks for no permission first, and the class is marked deprecated.
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

/**
 * <p>
 * Start nfc activity.
 */
@Deprecated
public class FunReadNFC extends BSMJSPlugin {

    /**
     * Used both as the intent extra name read from the result and as the key in the success
     * response.
     */
    static final String NFC_INFO = "nfc_info";

    public FunReadNFC() {
        super(MethodsCommon.FUN_READ_NFC, "读取NFC数据");
    }

    @Override
    protected void execute(Context context, JSONObject params) {

        Intent nfcIntent = FeatureHelper.getNFCIntent(context);
        activityLauncher.launch(nfcIntent, (result, data) -> {
            if(result == Activity.RESULT_OK) {
                // A successful result without the nfc_info extra is reported as an inner error.
                if (data == null || !data.hasExtra(NFC_INFO)) {
                    loadFail(SandboxConstants.INNER_ERROR);
                } else {
                    loadSuccess(NFC_INFO, data.getStringExtra(NFC_INFO));
                }
            } else if (result == Activity.RESULT_CANCELED) {
                // A user cancel is reported with the user-cancel code. Every other non-OK code
                // becomes an inner error.
                loadFail(SandboxConstants.USER_CANCEL);
            } else {
                loadFail(SandboxConstants.INNER_ERROR);
            }
        });

    }


}
