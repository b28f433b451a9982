/*
 * Returns the device's current position to the page in one of three coordinate systems. execute
 * parses the requested type, then checks permission and whether location is on. getLocation
 * registers a listener and a 30-second timeout that race to report once. A fix is read in WGS84
 * and converted on request; both coordinates are truncated to six decimals and sent as strings.
 */
package com.renrirex.feature.sandbox.common;

import android.Manifest;
import android.content.Context;

import com.renrirex.feature.common.location.Coordinate;
import com.renrirex.feature.common.location.CoordinateTransform;
import com.renrirex.feature.common.location.CoordinateType;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.LocationUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ThreadUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class FunGetLocation extends BSMJSPlugin {

    private static final String TAG = "FunGetLocation";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String TYPE = "type";

    public FunGetLocation() {
        super("getLocation", R.string.fun_get_location);
    }

    @Override
    public void execute(Context context, JSONObject param) {
        // The type defaults to wgs84 and is uppercased before parsing, so "gcj02" and "GCJ02" ask
        // for the same system. A name that CoordinateType.parse rejects fails before any
        // permission prompt.
        String type = param.optString(TYPE, "wgs84").toUpperCase();
        CoordinateType coordinateType = CoordinateType.parse(type);
        if (coordinateType == null) {
            loadFail(R.string.unsupported_coordinate_type);
            return;
        }
        PermissionUtils.checkAndRequest(PermissionDefine.ACCESS_FINE_LOCATION, permissionLauncher, result -> {
            if (!result) {
                loadFail(R.string.location_permission_missing);
                return;
            }
            // With location services off, the call fails and the user is sent to the GPS settings;
            // the page must call again after they are turned on.
            if (!LocationUtils.isLocationEnabled()) {
                loadFail(R.string.location_unavailable);
                LocationUtils.openGpsSettings();
                return;
            }
            getLocation(context, coordinateType);
        });
    }

    private void getLocation(Context context, CoordinateType type) {
        // Whichever comes first reports: a fix or the 30000 ms (30 s) timeout. The flag makes a
        // later fix do nothing, and a fix cancels the pending timeout task and stops the updates.
        AtomicBoolean timeout = new AtomicBoolean(false);
        Runnable timeoutTask = () -> {
            timeout.set(true);
            LocationUtils.unregister();
            XLog.i(TAG, "get the location timeout");
            loadFail(R.string.get_location_timeout);
        };
        ThreadUtils.runOnUiThreadDelayed(timeoutTask, 30000);
        LocationUtils.OnLocationListener listener = location -> {
            if (timeout.get()) {
                return;
            }
            ThreadUtils.removeOnUiThread(timeoutTask);
            LocationUtils.unregister();
            try {
                HashMap<String, Object> map = new HashMap<>();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                Coordinate coordinate = new Coordinate(longitude, latitude);
                // WGS84 readings are used as they are. GCJ02 is one conversion, and BD09 is
                // derived from the GCJ02 result, never straight from WGS84.
                if (type != CoordinateType.WGS84) {
                    Coordinate gcj02 = CoordinateTransform.convertWGS84ToGCJ02(longitude, latitude);
                    switch (type) {
                        case GCJ02:
                            coordinate = gcj02;
                            break;
                        case BD09:
                            coordinate = CoordinateTransform.convertGCJ02ToBD09(gcj02.getLongitude(), gcj02.getLatitude());
                            break;
                    }
                }
                // RoundingMode.DOWN truncates toward zero: latitude 31.2345678 gives "31.234567",
                // and longitude -121.4999999 gives "-121.499999".
                BigDecimal latBd = BigDecimal.valueOf(coordinate.getLatitude()).setScale(6, RoundingMode.DOWN);
                BigDecimal lonBd = BigDecimal.valueOf(coordinate.getLongitude()).setScale(6, RoundingMode.DOWN);
                map.put(LATITUDE, latBd.toString());
                map.put(LONGITUDE, lonBd.toString());
                // type here is the enum passed to getLocation, not the raw parameter text.
                map.put(TYPE, type.toString());
                loadSuccess(map);
            } catch (Exception e) {
                XLog.e(TAG, "locate", e);
            }
        };
        // Permission is checked again on this path. Without it, or when registering fails, the
        // pending timeout is removed first, so only one failure reaches the page.
        if (PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!LocationUtils.register(0, 0, listener)) {
                XLog.i(TAG, "register location service fail");
                ThreadUtils.removeOnUiThread(timeoutTask);
                loadFail(R.string.failed_to_get_location);
            }
        } else {
            ThreadUtils.removeOnUiThread(timeoutTask);
            loadFail(R.string.location_permission_missing);
        }
    }
}
