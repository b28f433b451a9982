/*
 * Reads the success flag of a plat4j JSON reply.
 */
package com.renrirex.xm.http.utils;

import org.json.JSONObject;

/**
 * @Description: 用于解析plat4j的返回结果
 */
public class Plat4JUtils {

    /**
     * 关键成功标记
     */
    public static final int SERVE_OK = 1;
    public static final int SERVE_NO = 0;
    public static final String EI_SYS = "__sys__";
    public static final String EI_STATUS = "status";
    public static final String EI_MESSAGE = "msg";

    /**
     * True only when a __sys__ object has status 1. A missing object or status counts as failure,
     * because optInt defaults to 0. Example: {"__sys__":{"status":1}} gives true.
     */
    public static boolean isSuccess(JSONObject result) {
        JSONObject sys = result.optJSONObject(EI_SYS);
        if (sys != null) {
            return sys.optInt(EI_STATUS) == SERVE_OK;
        }
        return false;
    }

}
