/*
 * JavaScript plugin "readNFC" that opens NFCActivity and returns its string result under
 * "nfc_info". Success needs both RESULT_OK and the extra. OK without the extra and any unexpected
 * code become INNER_ERROR, and RESULT_CANCELED becomes USER_CANCEL.
 */
package com.renrirex.qdgandroid.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrirex.feature.common.nfc.NFCActivity;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

public class FunReadNFC extends BSMJSPlugin {

    final static String FUN_READ_NFC = "readNFC";
    final static String NFC_INFO = "nfc_info";

    public FunReadNFC() {
        super(FUN_READ_NFC, "读取NFC数据");
    }

    @Override
    protected void execute(Context mContext, JSONObject args) {
        Intent intent = new Intent(mContext, NFCActivity.class);
        activityLauncher.launch(intent, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                // The hasExtra check turns an OK result without data into INNER_ERROR instead of
                // passing on a null value.
                if (data != null && data.hasExtra(NFC_INFO)) {
                    String info = data.getStringExtra(NFC_INFO);
                    loadSuccess(NFC_INFO, info);
                } else {
                    loadFail(SandboxConstants.INNER_ERROR);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                loadFail(SandboxConstants.USER_CANCEL);
            } else {
                loadFail(SandboxConstants.INNER_ERROR);
            }
        });
    }
}
