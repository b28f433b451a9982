package com.renrirex.feature.appstore.utils.html.appstore;

/**
 * 应用仓库相关的沙盒插件动作。
 *
 */
public class MethodsAppstore {

    /**
     * 打开应用。
     */
    static final String FUN_OPEN_APP = "openApp";

    /**
     * 获取收藏应用。
     */
    static final String FUN_FAVORITE_APPS_GET = "getCollectionApp";

    /**
     * 设置收藏应用。
     */
    static final String FUN_FAVORITE_APPS_SET = "saveCollectionApp";

}
