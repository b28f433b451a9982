/*
 * Native capabilities exposed to a web page through the sandbox bridge: getMethodList advertises
 * the API names, and execute dispatches a BSMJSMethod by name to a handler that answers with the
 * inherited loadSuccess or loadError. Camera, location, contacts and phone calls are gated by
 * PermissionUtils on the shared permissionLauncher, so their replies arrive later from callbacks.
 * Parameters arrive as a JSON object string from method.getParam().
 */
package com.renrirex.feature.sandbox.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.common.location.Coordinate;
import com.renrirex.feature.common.location.CoordinateTransform;
import com.renrirex.feature.common.location.CoordinateType;
import com.renrirex.feature.sandbox.BSConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.log.XLog;
import com.renrirex.xm.base.utils.DeviceUtils;
import com.renrirex.xm.base.utils.LocationUtils;
import com.renrirex.xm.base.utils.NetworkUtils;
import com.renrirex.xm.base.utils.PermissionDefine;
import com.renrirex.xm.base.utils.PermissionUtils;
import com.renrirex.xm.base.utils.launcher.PickContactLauncher;
import com.renrirex.xm.base.utils.launcher.RequestPermissionLauncher;
import com.renrirex.xm.base.utils.launcher.StartActivityLauncher;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.therouter.TheRouter;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BSMDefaultPlugin extends BSMJSPlugin {
    private static final String TAG = "BSMDefaultPlugin";

    /**
     * 扫码结果返回给调用方的 key
     */
    private static final String QR_CODE_INFO = "QRCodeInfo";
    private static final String PARAM_PHONE_NUMBER = "phoneNumber";
    private static final String PARAM_MESSAGE_CONTENT = "messageContent";
    private static final String PARAM_CONTACTS_NAME = "contactsName";

    /**
     * Holds the host activity only weakly, and it is used just to finish the page on close.
     */
    private final WeakReference<Activity> weakReference;
    private final StartActivityLauncher scanQRCode;
    private final PickContactLauncher pickContact;
    private final RequestPermissionLauncher permissionLauncher;

    public BSMDefaultPlugin(FragmentActivity activity) {
        super(activity);
        weakReference = new WeakReference<>(activity);
        scanQRCode = new StartActivityLauncher(activity);
        pickContact = new PickContactLauncher(activity);
        permissionLauncher = new RequestPermissionLauncher(activity);
    }

    /**
     * requireContext and requireActivity throw IllegalStateException unless the fragment is
     * attached, so build this plugin only from an attached fragment.
     */
    public BSMDefaultPlugin(Fragment fragment) {
        super(fragment.requireContext());
        weakReference = new WeakReference<>(fragment.requireActivity());
        scanQRCode = new StartActivityLauncher(fragment);
        pickContact = new PickContactLauncher(fragment);
        permissionLauncher = new RequestPermissionLauncher(fragment);
    }

    @Override
    public String[] getMethodList() {
        // Every name listed here needs a matching case in execute. The switch has no default
        // branch, so a name without one gets no reply.
        return new String[]{
                DefaultMethods.FUN_OPEN_QR_CODE, DefaultMethods.FUN_MESSAGE_TO, DefaultMethods.FUN_CALL_PHONE,
                DefaultMethods.FUN_GET_DEVICE_INFO, DefaultMethods.FUN_GET_NETWORK_STATUS,
                DefaultMethods.FUN_GET_ADDRESS_BOOK, DefaultMethods.FUN_CLOSE, DefaultMethods.FUN_GET_LOCATION
        };
    }

    @Override
    public void execute(BSMJSMethod method) {
        switch (method.getApiName()) {
            case DefaultMethods.FUN_OPEN_QR_CODE:
                // The scanner opens only after camera permission is granted, and a refusal is
                // reported with its own error text.
                PermissionUtils.permission(PermissionDefine.CAMERA, permissionLauncher, granted -> {
                    if (granted) {
                        scanQR(method);
                    } else {
                        loadError(method, "缺少相机权限");
                    }
                });
                break;
            case DefaultMethods.FUN_GET_DEVICE_INFO:
                getDeviceInfo(method);
                break;
            case DefaultMethods.FUN_GET_LOCATION:
                PermissionUtils.permission(PermissionDefine.ACCESS_FINE_LOCATION, permissionLauncher, granted -> {
                    if (granted) {
                        getLocationInfo(method);
                    } else {
                        loadError(method, "缺少位置信息权限");
                    }
                });
                break;
            case DefaultMethods.FUN_MESSAGE_TO:
                messageTo(method);
                break;
            case DefaultMethods.FUN_CALL_PHONE:
                callTo(method);
                break;
            case DefaultMethods.FUN_GET_NETWORK_STATUS:
                getNetworkStatus(method);
                break;
            case DefaultMethods.FUN_GET_ADDRESS_BOOK:
                PermissionUtils.permission(PermissionDefine.READ_CONTACTS, permissionLauncher, granted -> {
                    if (granted) {
                        // The picker hands back a contact URI, and readContacts answers a null URI
                        // as the user cancelling.
                        pickContact.launch(uri -> readContacts(method, uri));
                    } else {
                        loadError(method, "缺少通讯录权限");
                    }
                });
                break;
            case DefaultMethods.FUN_CLOSE:
                // Finishing the host activity ends the page, so no reply is sent.
                weakReference.get().finish();
                break;
        }
    }

    /**
     * 启动扫码页
     *
     * @param method 方法
     */
    private void scanQR(BSMJSMethod method) {
        // If no ScanQRProvider is registered with TheRouter, the call ends with no reply.
        ScanQRProvider scanQRProvider = TheRouter.get(ScanQRProvider.class);
        if (scanQRProvider != null) {
            scanQRCode.launch(scanQRProvider.getScanQRIntent(getContext()), (resultCode, data) -> {
                // RESULT_OK with a scan_result extra replies with QRCodeInfo set to the text.
                // RESULT_OK without that extra gives INNER_ERROR, and any other result code counts
                // as the user cancelling.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("scan_result")) {
                        String scanResult = data.getStringExtra("scan_result");
                        Map<String, Object> map = new LinkedHashMap<>();
                        map.put(QR_CODE_INFO, scanResult);
                        loadSuccess(method, map);
                    } else {
                        loadError(method, BSConstants.INNER_ERROR);
                    }
                } else {
                    loadError(method, BSConstants.USER_CANCEL);
                }
            });
        }
    }

    /**
     * 判断设备是否为亚马逊设备
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    private boolean isAmazonDevice() {
        // Exact, case-sensitive comparison of Build.MANUFACTURER with Amazon. getPlatform relies
        // on it to report amazon-fireos instead of Android.
        return Build.MANUFACTURER.equals(AMAZON_DEVICE);
    }

    private static final String ANDROID_PLATFORM = "Android";
    private static final String AMAZON_PLATFORM = "amazon-fireos";
    private static final String AMAZON_DEVICE = "Amazon";

    public String getPlatform() {
        return isAmazonDevice() ? AMAZON_PLATFORM : ANDROID_PLATFORM;
    }

    private void getDeviceInfo(BSMJSMethod method) {
        // A LinkedHashMap keeps the keys in insertion order, so the reply lists them in the order
        // they are added here.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("deviceId", DeviceUtils.getDeviceId());
        map.put("IP", NetworkUtils.getIPAddress(true));
        map.put("version", DeviceUtils.getSDKVersionName());
        map.put("platform", getPlatform());
        map.put("model", DeviceUtils.getModel());
        map.put("manufacturer", DeviceUtils.getManufacturer());
        map.put("deviceType", DeviceUtils.getDeviceType());
        loadSuccess(method, map);
    }

    private void getLocationInfo(BSMJSMethod method) {
        // GPS is checked before location services as a whole, and each failure has its own error
        // text, so the page can tell the two cases apart.
        if (!LocationUtils.isGpsEnabled()) {
            loadError(method, "GPS不可用");
            return;
        }

        if (!LocationUtils.isLocationEnabled()) {
            loadError(method, "定位不可用");
            return;
        }

        try {
            CoordinateType type;
            // Malformed parameter JSON throws here and is answered by the outer catch with the
            // generic location error.
            JSONObject jsonObject = new JSONObject(method.getParam());
            if (jsonObject.has("type")) {
                // The type is upper-cased before parsing, so gcj02 and GCJ02 both work. An unknown
                // name is rejected, and an absent one means WGS84.
                type = CoordinateType.parse(jsonObject.getString("type").toUpperCase());
                if (type == null) {
                    loadError(method, "请传入合法坐标系");
                    return;
                }
            } else {
                //默认WGS84
                type = CoordinateType.WGS84;
            }
            // If register returns false, updates could not start and the call is reported as a
            // location failure. Otherwise the reply comes from the listener.
            if (!LocationUtils.register(0, 0, location -> {
                // 只回复一次：收到定位即停止更新
                LocationUtils.unregister();
                try {
                    Map<String, Object> map = new HashMap<>();

                    double lat = location.getLatitude();//纬度
                    double lng = location.getLongitude();//经度

                    //WGS84 --> GCJ02 --> BD09
                    Coordinate coordinate = new Coordinate(lng, lat);
                    if (type != CoordinateType.WGS84) {
                        // Each pair is longitude first and latitude second, matching the
                        // Coordinate(lng, lat) order used above, so swapping the indices would
                        // swap the axes.
                        double[] gcj02 = CoordinateTransform.transformWGS84ToGCJ02(lng, lat);
                        switch (type) {
                            case GCJ02:
                                coordinate = new Coordinate(gcj02[0], gcj02[1]);
                                break;
                            case BD09:
                                coordinate = CoordinateTransform.convertGCJ02ToBD09(gcj02[0], gcj02[1]);
                                break;
                        }
                    }
                    // setScale with RoundingMode.DOWN truncates toward zero to six decimals, so
                    // 39.9087657 becomes 39.908765 and -116.3912349 becomes -116.391234. The
                    // values are sent as strings.
                    map.put("latitude", BigDecimal.valueOf(coordinate.getLatitude()).setScale(6, RoundingMode.DOWN).toString());
                    map.put("longitude", BigDecimal.valueOf(coordinate.getLongitude()).setScale(6, RoundingMode.DOWN).toString());
                    map.put("type", type.toString());
                    //type 参数是传入指定的type
                    loadSuccess(method, map);
                } catch (Exception e) {
                    // An exception inside the listener is only printed, so the page then gets no
                    // reply.
                    e.printStackTrace();
                }
            })) {
                loadError(method, "定位失败");
            }
        } catch (Exception e) {
            XLog.e(TAG, "getLocationInfo", e);
            loadError(method, "获取定位异常");
        }
    }

    private void callTo(BSMJSMethod method) {
        // When isParamsIncorrect reports a problem with the required phoneNumber, the method
        // returns without going further.
        if (isParamsIncorrect(method, new String[]{PARAM_PHONE_NUMBER})) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(method.getParam());
            // The number is read before asking for permission, so bad parameters fail with
            // PARAM_ERROR without showing a permission prompt.
            String phoneNumber = jsonObject.getString(PARAM_PHONE_NUMBER);
            PermissionUtils.permission(PermissionDefine.CALL_PHONE, permissionLauncher, granted -> {
                if (granted) {
                    SystemHelper.openDial(getContext(), phoneNumber);
                    // Success is reported as soon as openDial returns, whatever the user then does
                    // in the dialer.
                    loadSuccess(method);
                } else {
                    loadError(method, "缺少电话权限");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, BSConstants.PARAM_ERROR);
        }
    }

    private void messageTo(BSMJSMethod method) {
        if (isParamsIncorrect(method, new String[]{PARAM_PHONE_NUMBER})) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(method.getParam());
            String phoneNumber = jsonObject.getString(PARAM_PHONE_NUMBER);
            // messageContent is optional and defaults to an empty string. Unlike callPhone, this
            // path requests no permission.
            String messageContent = jsonObject.has(PARAM_MESSAGE_CONTENT) ? jsonObject.getString(PARAM_MESSAGE_CONTENT) : "";
            SystemHelper.messageTo(getContext(), phoneNumber, messageContent);
            loadSuccess(method);
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(method, BSConstants.PARAM_ERROR);
        }
    }

    private void getNetworkStatus(BSMJSMethod method) {
        int networkStatus;
        // Mobile data is checked first and wins when both checks are true. The reply is 0 for
        // mobile data, 1 for Wi-Fi and -1 for neither.
        if (NetworkUtils.isMobileData()) {
            //移动数据
            networkStatus = 0;
        } else if (NetworkUtils.isWifiConnected()) {
            networkStatus = 1;
        } else {
            networkStatus = -1;
        }

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("networkStatus", networkStatus);
        loadSuccess(method, map);
    }

    private void readContacts(BSMJSMethod method, Uri uri) {
        if (uri == null) {
            loadError(method, "用户取消");
            return;
        }
        Cursor cursor = null;
        Cursor phone = null;
        try {
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            ContentResolver contentResolver = getContext().getContentResolver();
            //利用内容解析者对象，调用 query 方法，进行查询所有联系人信息
            cursor = contentResolver.query(uri, null, null, null, null);
            // Only the first row of the picked contact is read, and its display name, id and
            // has-phone flag feed the reply.
            if (cursor != null && cursor.moveToFirst()) {
                jsonObject.put(PARAM_CONTACTS_NAME, cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                // 查询联系人电话号码
                JSONArray jsonArray = new JSONArray();
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // The phone table is queried only when the flag is 1. Otherwise phoneNumber is
                // sent as an empty array.
                if ("1".equalsIgnoreCase(hasPhone)) {
                    //根据contactId在Phone表里查询联系人电话号码
                    phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                    if (phone != null) {
                        while (phone.moveToNext()) {
                            jsonArray.put(phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        }
                    }
                }
                // The reply carries contactsName and phoneNumber, an array that may hold several
                // numbers or none.
                jsonObject.put(PARAM_PHONE_NUMBER, jsonArray);
                loadSuccess(method, jsonObject);
            } else {
                loadError(method, "获取联系人失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while querying is answered with INNER_ERROR.
            loadError(method, BSConstants.INNER_ERROR);
        } finally {
            // Both cursors are closed here whichever way the try ends, and either may still be
            // null.
            if (cursor != null) {
                cursor.close();
            }
            if (phone != null) {
                phone.close();
            }
        }
    }

}
