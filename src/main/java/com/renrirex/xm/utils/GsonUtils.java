/*
 * Static wrappers that pass each call unchanged to the GsonKtx singleton. toList takes an array
 * class, such as Foo[].class, while toList2 takes the element class.
 */
package com.renrirex.xm.utils;

import java.util.List;

public class GsonUtils {

    public static String toJson(Object object) {
        return GsonKtx.INSTANCE.toJson(object);
    }

    public static <T> T fromJson(String payload, Class<T> classOfT) {
        return GsonKtx.INSTANCE.toAny(payload, classOfT);
    }

    public static <T> List<T> toList(String json, Class<T[]> arrayClass) {
        return GsonKtx.INSTANCE.toList(json, arrayClass);
    }

    public static <T> List<T> toList2(String json, Class<T> classOfT) {
        return GsonKtx.INSTANCE.toList2(json, classOfT);
    }
}
