package com.renrirex.xm.base.core.binding;

/**
 * 页面状态值
 *
 */
public enum PageStatus {
    /**
     * ViewModel初始化，用于进入页面，进行页面初始化状态
     */
    START,
    /**
     * 执行刷新数据状态
     */
    REFRESH,
    /**
     * 执行获取数据成功，数据不为空状态
     */
    SUCCESS,
    /**
     * 执行获取数据成功，数据为空状态
     */
    EMPTY,
    /**
     * 执行获取数据失败状态
     */
    ERROR,
    /**
     * 执行加载下一页
     */
    COMPLETE,
    /**
     * 作废
     */
    RESET;
}
