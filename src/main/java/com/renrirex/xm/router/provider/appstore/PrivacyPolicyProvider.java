/*
 * Contract notified through privacyReady, which receives a Context.
 */
package com.renrirex.xm.router.provider.appstore;

import android.content.Context;

public interface PrivacyPolicyProvider {

    void privacyReady(Context context);
}
