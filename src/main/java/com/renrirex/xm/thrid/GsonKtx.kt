/*
 * Wraps one shared Gson instance for JSON conversion. Decoded arrays and lists are turned into
 * fresh mutable ArrayLists, with an empty list as the fallback when Gson yields null.
 */
package com.renrirex.xm.thrid

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Gson 封装，Java 中通过 GsonKtx.INSTANCE 调用
 */
object GsonKtx {

    private val gson = Gson()

    fun toJson(src: Any?): String = gson.toJson(src)

    /**
     * json 转为对象，json 为空时返回 null
     */
    fun <T> toAny(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)

    /**
     * json 数组转为可修改的 List，参数为数组类型，如 Foo[]::class.java
     */
    fun <T> toList(json: String?, clazz: Class<Array<T>>): MutableList<T> {
        // Gson returns null for null or empty input, so that case becomes an empty list rather
        // than null.
        val array: Array<T>? = gson.fromJson(json, clazz)
        return if (array == null) ArrayList() else ArrayList(array.asList())
    }

    /**
     * json 数组转为可修改的 List，参数为元素类型，如 Foo::class.java
     */
    fun <T> toList2(json: String?, clazz: Class<T>): MutableList<T> {
        // TypeToken.getParameterized builds the List<T> type, so Gson decodes the elements as T
        // rather than as generic maps.
        val list: List<T>? = gson.fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
        return if (list == null) ArrayList() else ArrayList(list)
    }
}
