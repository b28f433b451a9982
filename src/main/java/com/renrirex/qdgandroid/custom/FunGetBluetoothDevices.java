/*
 * JavaScript plugin "getBluetoothDevices" that opens BluetoothScanActivity and returns its device
 * list to the calling page. RESULT_OK with data returns the list under "bluetooth_info". RESULT_OK
 * without data and any unexpected result code become INNER_ERROR. RESULT_CANCELED, which includes
 * a scan that ends early because of missing Bluetooth or denied permissions, becomes USER_CANCEL.
 */
package com.renrirex.qdgandroid.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

import java.util.ArrayList;

public class FunGetBluetoothDevices extends BSMJSPlugin {

    final static String FUN_GET_BLUETOOTH_DEVICES = "getBluetoothDevices";
    final static String BLUETOOTH_INFO = "bluetooth_info";

    public FunGetBluetoothDevices() {
        super(FUN_GET_BLUETOOTH_DEVICES, "获取扫描到的蓝牙设备");
    }

    @Override
    protected void execute(Context mContext, JSONObject args) {
        Intent intent = new Intent(mContext, BluetoothScanActivity.class);
        activityLauncher.launch(intent, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // If the extra is absent, this gives null, which is passed on as the result.
                    ArrayList<String> info = data.getStringArrayListExtra(BLUETOOTH_INFO);
                    loadSuccess(BLUETOOTH_INFO, info);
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
