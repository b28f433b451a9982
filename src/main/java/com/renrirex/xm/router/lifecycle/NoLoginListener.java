package com.renrirex.xm.router.lifecycle;

/**
 * 无需登录
 */
public interface NoLoginListener {

    /**
     * 无需登陆
     */
    void noLogin();
}
