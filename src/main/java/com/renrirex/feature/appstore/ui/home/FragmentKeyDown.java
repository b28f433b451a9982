/*
 * A contract for passing a key press to a fragment; returning true means the fragment consumed it.
 */
package com.renrirex.feature.appstore.ui.home;

import android.view.KeyEvent;

/**
 * @Dec 远程key事件响应处理
 */
public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}
