/*
 * Integer codes that choose how a native jump is handled.
 */
package com.renrirex.feature.appstore.utils.helper;

public interface NativeJumpType {
    /**
     * 默认行为
     */
    int DEFAULT = 0;
    /**
     * 跳转应用商店小程序，退出时回到应用商店，未退出时打开应用
     */
    int JUMP_WEB_PAGE = 1;
    /**
     * 跳转其他app，提示未安装
     */
    int PROMPT_NOT_INSTALL = 2;
}
