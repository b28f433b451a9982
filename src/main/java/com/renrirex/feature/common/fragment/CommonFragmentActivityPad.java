/*
 * Subclass of CommonFragmentActivity whose onCreate only defers to its parent, so it hosts pages
 * the same way.
 */
package com.renrirex.feature.common.fragment;

import android.os.Bundle;

/**
 * 通用Fragment加载Activity
 */

public class CommonFragmentActivityPad extends CommonFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
