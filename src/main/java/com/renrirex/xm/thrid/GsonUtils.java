/*
 * Static Java-facing wrappers that pass JSON conversion to the GsonKtx singleton. The two list
 * methods differ in their argument: toList takes an array class such as Foo[].class, while toList2
 * takes the element class Foo.class.
 */
package com.renrirex.xm.thrid;

import java.util.List;

public class GsonUtils {

    public static String toJson(Object src) {
        return GsonKtx.INSTANCE.toJson(src);
    }

    public static <T> T fromJson(String data, Class<T> typeOfT) {
        return GsonKtx.INSTANCE.toAny(data, typeOfT);
    }

    public static <T> List<T> toList(String data, Class<T[]> typeOfT) {
        return GsonKtx.INSTANCE.toList(data, typeOfT);
    }

    public static <T> List<T> toList2(String data, Class<T> typeOfT) {
        return GsonKtx.INSTANCE.toList2(data, typeOfT);
    }
}
