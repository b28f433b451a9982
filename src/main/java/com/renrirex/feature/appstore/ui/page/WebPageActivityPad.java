/*
 * Tablet variant with identical behaviour; its onCreate only delegates to WebPageActivity.
 */
package com.renrirex.feature.appstore.ui.page;

import android.os.Bundle;

/**
 * 功能页面：Web页面
 */
public class WebPageActivityPad extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
