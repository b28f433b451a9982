/*
 * Holds the JS method names that the sandbox plugins in this package return from methodName.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

public class MethodsSandbox {

    //打开链接
    static final String FUN_OPEN_URL = "openUrl";
    //打开文件
    static final String FUN_OPEN_FILE = "openFile";
    //界面跳转
    static final String FUN_PORTAL_SKIP_APPS = "portalSkipApps";

}
