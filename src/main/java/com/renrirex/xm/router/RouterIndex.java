/*
 * Route paths for TheRouter navigation, grouped by module. Each path combines a module, a page
 * kind (fragment or activity) and a page name under one common host. XmRouter.to takes one of
 * these strings as its path, and getSandboxRoute chooses between the two HTML sandbox routes by
 * device type.
 */
package com.renrirex.xm.router;

import com.renrirex.xm.utils.DeviceUtils;

public interface RouterIndex {

    /**=======================================AppStore模块===========================================*/
    String APPSTORE_FRAGMENT_HOME = "https://mobile.baowugroup.com/appstore/fragment/home";

    /**
     * Settings page for login options.
     */
    String APPSTORE_FRAGMENT_LOGIN_SETTINGS = "https://mobile.baowugroup.com/appstore/fragment/account/login/settings";

    /**
     * Settings page for unlock options.
     */
    String APPSTORE_FRAGMENT_UNLOCK_SETTINGS = "https://mobile.baowugroup.com/appstore/fragment/account/unlock/settings";

    String APPSTORE_ACTIVITY_HOME = "https://mobile.baowugroup.com/appstore/activity/home";

    String APPSTORE_ACTIVITY_AUTH = "https://mobile.baowugroup.com/appstore/activity/auth";

    String APPSTORE_ACTIVITY_APP = "https://mobile.baowugroup.com/appstore/activity/app";

    String APPSTORE_ACTIVITY_LAUNCH = "https://mobile.baowugroup.com/appstore/activity/launch";

    String APPSTORE_ACTIVITY_HTML_SANDBOX = "https://mobile.baowugroup.com/appstore/activity/sandbox/html";

    /**
     * Tablet variant that getSandboxRoute returns on tablet devices.
     */
    String APPSTORE_ACTIVITY_HTML_SANDBOX_PAD = "https://mobile.baowugroup.com/appstore/activity/sandbox/html/pad";

    /**
     * Sandbox page for inner apps; unlike the HTML sandbox, it has only one variant.
     */
    String APPSTORE_ACTIVITY_INNER_SANDBOX = "https://mobile.baowugroup.com/appstore/activity/sandbox/inner";

    String APPSTORE_ACTIVITY_DEBUG_FEATURE = "https://mobile.baowugroup.com/appstore/activity/debug/feature";

    String APPSTORE_ACTIVITY_WEB_PAGE = "https://mobile.baowugroup.com/appstore/activity/web";

    /**
     * Tablet variant of APPSTORE_ACTIVITY_WEB_PAGE.
     */
    String APPSTORE_ACTIVITY_WEB_PAGE_PAD = "https://mobile.baowugroup.com/appstore/activity/web/pad";

    /**=======================================OtpToken模块===========================================*/
    String OTP_FRAGMENT_MOBILE_OTP = "https://mobile.baowugroup.com/otp/fragment/mobile/otp";

    /**=======================================公共模块===========================================*/
    String ACTIVITY_FEATURE_SCAN = "https://mobile.baowugroup.com/activity/feature/scan";

    String ACTIVITY_COMMON_FRAGMENT = "https://mobile.baowugroup.com/activity/common/fragment";

    /**
     * Tablet variant of ACTIVITY_COMMON_FRAGMENT.
     */
    String ACTIVITY_COMMON_FRAGMENT_PAD = "https://mobile.baowugroup.com/activity/common/fragment/pad";

    /**=======================================IM模块===========================================*/
    String IM_FRAGMENT_CONVERSATION = "https://mobile.baowugroup.com/im/fragment/conversation";

    String IM_ACTIVITY_IM_NOTICE = "https://mobile.baowugroup.com/im/activity/notice";

    /**
     * Returns the tablet sandbox route when DeviceUtils reports tablet support, and the phone
     * route otherwise. openSandbox navigates to whichever route this returns, so both pages read
     * the same AccessApp extra.
     */
    static String getSandboxRoute() {
        return DeviceUtils.isSupportTablet() ? APPSTORE_ACTIVITY_HTML_SANDBOX_PAD : APPSTORE_ACTIVITY_HTML_SANDBOX;
    }
}
