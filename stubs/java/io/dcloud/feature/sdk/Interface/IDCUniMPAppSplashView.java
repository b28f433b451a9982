// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): the splash view a
// host may show while a mini-program starts.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid, String appName, String iconPath);

    void onCloseSplash(ViewGroup rootView);
}
