/*
 * Process-wide settings for the IM module: an enabled flag that starts false and an index that
 * starts at -1. The public fields and their accessors read and write the same statics.
 */
package com.renrirex.xm.router;

public class ModuleConfig {

    public static boolean ENABLE_IM = false;

    public static int IM_INDEX = -1;

    public static boolean isEnableIM() {
        return ENABLE_IM;
    }

    public static void setEnableIM(boolean enableIM) {
        ENABLE_IM = enableIM;
    }

    public static int getIMIndex() {
        return IM_INDEX;
    }

    public static void setIMIndex(int IMIndex) {
        ModuleConfig.IM_INDEX = IMIndex;
    }
}
