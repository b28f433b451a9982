/*
 * Holds the method names that JavaScript callers use to reach each plugin in this package. Each
 * plugin passes one of these names to the BSMJSPlugin constructor.
 */
package com.renrirex.feature.sandbox.common;

public class MethodsCommon {
    /**
     * Package-private, so only plugins in this package can refer to these names.
     */
    static final String FUN_SET_HEADER = "setHeader";
    static final String FUN_CLOSE_APP = "close";
    static final String FUN_GET_DEVICE_INFO = "getDeviceInfo";

    static final String FUN_GET_PICTURE = "getPicture";
    static final String FUN_OPEN_QR_CODE = "openQRCode";
    static final String FUN_READ_NFC = "readNFC";

    /**
     * The JavaScript-facing names differ from the constant names: starting the screenshot listener
     * is called openScreenshotNotification.
     */
    static final String FUN_SCREENSHOT_LISTENER_START = "openScreenshotNotification";
    static final String FUN_SCREENSHOT_LISTENER_STOP = "closeScreenshotNotification";

    static final String FUN_APP_INFO = "appInfo";
    static final String FUN_GET_LOCATION = "getLocation";
    static final String FUN_BRIGHTNESS_GET = "getBrightness";
    static final String FUN_BRIGHTNESS_SET = "setBrightness";
    static final String FUN_CLIPBOARD_DATA_GET = "getClipboardData";
    static final String FUN_CLIPBOARD_DATA_SET = "setClipboardData";

    static final String FUN_API_MANIFEST = "apiManifest";
    static final String FUN_DOWNLOAD_FILE = "downloadFile";
    static final String FUN_CALL_PHONE = "callPhone";
    static final String FUN_MESSAGE_TO = "messageTo";
    static final String FUN_SAVE_PICTURE_TO_ALBUM = "savePictureToAlbum";

    static final String FUN_GET_NETWORK_STATUS = "getNetworkStatus";

    static final String FUN_DATA_VALUE_SET = "saveDataValue";
    static final String FUN_DATA_VALUE_GET = "getDataValue";

    static final String FUN_OPEN_PHONE_BOOK = "openPhoneBook";




}
