/*
 * String keys for route extras; XmRouter.openSandbox passes its AccessApp under ACCESS_APP_KEY.
 */
package com.renrirex.xm.router;

public class RouterConstants {

    public static final String ACCESS_APP_KEY = "ACCESS_APP";

    public static final String INNER_APP_KEY = "inner_app_key";

}
