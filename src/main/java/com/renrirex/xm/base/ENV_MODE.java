package com.renrirex.xm.base;

/**
 * 环境模式
 */
public enum ENV_MODE {
    /**
     * 生产模式
     */
    PRODUCTION,
    /**
     * 测试模式
     */
    TEST,
    /**
     * 开发模式
     */
    DEV,
}
