/*
 * Common screen contract: a business hook and a confirm dialog.
 */
package com.renrirex.xm.base.core.common;

import com.renrirex.xm.launcher.Callback0;

public interface ICommonBindingView {

    void doBusiness();

    void showDialog(int title, int msg, Callback0 listener);
}
