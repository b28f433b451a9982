/*
 * Holds user service endpoint paths. Each one is UserENV.SERVICE_CONTEXT followed by a service id.
 */
package com.renrirex.xm.user.utils;

import com.renrirex.xm.user.UserENV;

/**
 * 用户服务接口
 */
public class UserService {

    /**
     * These fields are public and not final. Each is computed once when the class loads, so a
     * later change to SERVICE_CONTEXT does not reach them.
     */
    public static String USER_LOGIN = UserENV.SERVICE_CONTEXT + "/service/S_BE_TM_92";

    public static String REFRESH_TOKEN = UserENV.SERVICE_CONTEXT + "/service/S_BE_TM_93";

    public static String CHECK_TOKEN = UserENV.SERVICE_CONTEXT + "/service/S_BE_TM_95";

    public static String USER_DETAIL = UserENV.SERVICE_CONTEXT + "/service/S_BE_TM_13";
}
