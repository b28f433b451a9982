package com.renrirex.xm.utils

/**
 * Gson 封装，Java 中通过 GsonKtx.INSTANCE 调用；与 xm.thrid.GsonKtx 相同，由其实现
 */
object GsonKtx {

    fun toJson(src: Any?): String = com.renrirex.xm.thrid.GsonKtx.toJson(src)

    fun <T> toAny(json: String?, clazz: Class<T>): T? = com.renrirex.xm.thrid.GsonKtx.toAny(json, clazz)

    fun <T> toList(json: String?, clazz: Class<Array<T>>): MutableList<T> = com.renrirex.xm.thrid.GsonKtx.toList(json, clazz)

    fun <T> toList2(json: String?, clazz: Class<T>): MutableList<T> = com.renrirex.xm.thrid.GsonKtx.toList2(json, clazz)
}
