/*
 * Holds the call names that the user plugins pass to their base constructor; each constant is used
 * by one plugin in this package.
 */
package com.renrirex.feature.appstore.utils.html.user;

public class MethodsUser {

    static final String FUN_LOGIN = "login";

    static final String FUN_LOGIN_BY_CODE = "loginByCode";

    static final String FUN_GET_BIOLOGICAL_LOGIN_INFO = "getBiologicalLoginInfo";

    static final String FUN_BIOLOGICAL_LOGIN = "loginByBiological";

    static final String FUN_LOGOUT = "logout";

    static final String FUN_GET_USER_INFO = "getUserInfo";

    static final String FUN_GET_USER_DETAIL_INFO = "getUserDetailInfo";
}
