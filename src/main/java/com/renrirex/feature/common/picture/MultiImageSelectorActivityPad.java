/*
 * Subclass adding no behaviour; its onCreate only calls the parent's.
 */
package com.renrirex.feature.common.picture;

import android.os.Bundle;

public class MultiImageSelectorActivityPad extends MultiImageSelectorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
