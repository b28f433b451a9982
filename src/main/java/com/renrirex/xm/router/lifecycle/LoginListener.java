package com.renrirex.xm.router.lifecycle;

/**
 * 登录成功
 */
public interface LoginListener {

    /**
     * 登陆成功
     */
    void login();
}
