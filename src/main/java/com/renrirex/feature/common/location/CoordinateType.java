/*
 * Names the coordinate systems handled by CoordinateTransform; parse needs an exact constant name
 * and logs and returns null for any other string, null included.
 */
package com.renrirex.feature.common.location;

import com.renrirex.xm.log.XLog;

public enum CoordinateType {

    WGS84, GCJ02, BD09;

    /**
     * 将string转Enum
     * @param name 待转对象
     * @return 转换后
     */
    public static CoordinateType parse(String name) {
        try {
            return CoordinateType.valueOf(name);
        } catch (Exception e) {
            XLog.printStackTrace(e);
            return null;
        }
    }



}
