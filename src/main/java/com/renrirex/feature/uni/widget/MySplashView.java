/*
 * Supplies a custom splash screen through the SDK's splash interface. getSplashView builds a blue
 * frame with the app id centred in white text and keeps it in a field. onCloseSplash later removes
 * that same view from whichever container it is handed.
 */
package com.renrirex.feature.uni.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class MySplashView implements IDCUniMPAppSplashView {
    /**
     * Holds the view from the latest getSplashView call, so a second call before closing replaces
     * the reference that onCloseSplash removes.
     */
    FrameLayout splashView;

    @Override
    public View getSplashView(Context context, String appid, String appName, String iconPath) {
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.BLUE);
        TextView textView = new TextView(context);
        textView.setText(appid);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        // The text bar fills the width, is 100 pixels tall and is centred vertically in the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 100);
        layoutParams.gravity = Gravity.CENTER;
        splashView.addView(textView, layoutParams);

        return splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeView(splashView);
        }
    }


}
