package com.renrirex.xm.base.core.common;

import android.view.View;

/**
 * Adds the layout steps. A bindLayout result of 0 or less skips inflation.
 */
public interface ICommonView extends ICommonBindingView {
    /**
     * @return 绑定布局
     */
    int bindLayout();

    /**
     * 设置布局
     */
    void setContentView();

    /**
     * 初始化视图
     *
     * @param view 视图
     */
    void initView(View view);

}
