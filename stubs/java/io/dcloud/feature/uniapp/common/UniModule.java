// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): base of native modules;
// the engine gives each module instance the mini-program instance it serves.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    protected UniSDKInstance mUniSDKInstance;
}
