package com.renrirex.xm.router.lifecycle;

/**
 * 退出登录
 */
public interface LogoutListener {

    /**
     * 退出登录
     */
    void logout();
}
