/*
 * API names a web page sends to call BSMDefaultPlugin. Each value must match the page's calls
 * exactly, and getMethodList and execute both refer to these constants.
 */
package com.renrirex.feature.sandbox.common;

public class DefaultMethods {
    /**
     * -------------------------------------请勿轻易修改-------------------------------------
     */
    static final String FUN_OPEN_QR_CODE = "openQRCode";
    static final String FUN_CLOSE = "close";
    static final String FUN_GET_DEVICE_INFO = "getDeviceInfo";
    static final String FUN_GET_LOCATION = "getLocation";
    static final String FUN_CALL_PHONE = "callPhone";
    static final String FUN_MESSAGE_TO = "messageTo";
    static final String FUN_GET_NETWORK_STATUS = "getNetworkStatus";
    /**
     * The page sends the value openPhoneBook, not the constant's name.
     */
    static final String FUN_GET_ADDRESS_BOOK = "openPhoneBook";

}
