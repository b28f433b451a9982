/*
 * Contract that supplies one CommonPage through its getFragmentPage method.
 */
package com.renrirex.xm.router.provider.appstore;

import com.renrirex.xm.router.entity.CommonPage;

public interface AccountSafetyProvider {

    CommonPage getFragmentPage();
}
