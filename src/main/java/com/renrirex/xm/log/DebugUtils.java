/*
 * Holds the process-wide debug flag that XLog checks before echoing lines to logcat. init loads
 * the flag once from the sp_debug preferences, and setDebug changes it and stores the new value.
 */
package com.renrirex.xm.log;

import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class DebugUtils {

    private static final AtomicBoolean isInit = new AtomicBoolean(false);

    private static final String SP_DEBUG = "sp_debug";

    private static final String DEBUG_STATUS = "debug_status";

    private static boolean DEBUG = false;

    public static void init(){
        // getAndSet lets only the first call load the flag; any later call keeps whatever setDebug
        // has set since.
        if (isInit.getAndSet(true)){
            return;
        }

        //根据用户配置获取debug状态
        SharePrefUtils instance = SharePrefUtils.getInstance(SP_DEBUG);
        DEBUG = instance.getBoolean(DEBUG_STATUS);

        //若当前为debug包，默认开启调试模式
        if (AppUtils.isAppDebug()){
            // A debug build forces the flag on whatever was stored, and the stored value is left
            // unchanged.
            DEBUG = true;
        }
    }

    public static boolean isDebug(){
        return DEBUG;
    }

    public static void setDebug(boolean debug){
        DEBUG = debug;
        SharePrefUtils instance = SharePrefUtils.getInstance(SP_DEBUG);
        instance.put(DEBUG_STATUS, debug);
    }
}
