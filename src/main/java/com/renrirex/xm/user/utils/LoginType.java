/*
 * Integer codes for how the login flow should be entered.
 */
package com.renrirex.xm.user.utils;

public interface LoginType {
    int DEFAULT = 0;            //默认登录方式
    int MUST_LOGIN = 1;             //强制跳转登录
    int EXPIRED_LOGIN = 2;
    int UNAUTHENTICATED_LOGIN = 4;  //未认证跳转到认证页面
}
