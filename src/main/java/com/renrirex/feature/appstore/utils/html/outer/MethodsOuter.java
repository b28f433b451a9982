/*
 * Holds the call names that the outer plugins pass to their base constructor, one per plugin.
 */
package com.renrirex.feature.appstore.utils.html.outer;

public class MethodsOuter {

    static final String FUN_OPEN_URL = "openUrl";

    static final String FUN_OPEN_FILE = "openFile";

    static final String FUN_PORTAL_SKIP_APPS = "portalSkipApps";

    static final String FUN_GET_APP_ADDRESS = "getUrlByAppCode";

}
