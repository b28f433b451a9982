package com.renrirex.feature.appstore.utils.html.inner;

/**
 * 应用仓库相关的沙盒插件动作。
 *
 */
public class MethodsInner {

    /**
     * 获取当前的语言设置
     */
    static final String FUN_LANGUAGE_GET = "getLanguage";

    /**
     * 打开语言切换页面
     */
    static final String FUN_LANGUAGE_SWITCH = "changeLanguage";

    /**
     * 应用检测更新
     */
    static final String FUN_CHECK_UPGRADE = "checkAppVersion";

    /**
     * 设置应用的桌面角标数
     */
    static final String FUN_DESKTOP_BADGE_SET = "setBadgeNumber";

    /**
     * 设置应用任务栏的角标数
     */
    static final String FUN_TAB_BADGE_SET = "setTabBadgeNumber";

    /**
     * 获取应用存储的数据
     */
    static final String FUN_GET_DATA = "getData";

    /**
     * 应用存储数据
     */
    static final String FUN_SAVE_DATA = "saveData";

    /**
     * 打开内部其他web应用，并说明打开方式
     */
    static final String FUN_OPEN_URL = "openUrl";

    /**
     * 打开账号与安全页面
     */
    static final String FUN_ACCOUNT_AND_SAFETY = "accountAndSafety";

    /**
     * 上传日志文件
     */
    static final String FUN_UPLOAD_LOG = "sendLogger";
}
