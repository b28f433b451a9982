/*
 * The same web app container as HtmlBoxActivity, declared separately with no added behaviour.
 */
package com.renrirex.feature.appstore.ui.sandbox.html;

import android.os.Bundle;

/**
 * H5应用容器
 *
 */
public class HtmlBoxActivityPad extends HtmlBoxActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
