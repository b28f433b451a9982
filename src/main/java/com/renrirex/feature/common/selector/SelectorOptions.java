/*
 * Holds the picture selector limits, with defaults of at most 9 items, at least 0, and a 512 KB
 * compression target; the setters accept any int without checks.
 */
package com.renrirex.feature.common.selector;

/**
 * 图片选择参数
 */
public class SelectorOptions {

    /**
     * 最多选择数量，大于 1 为多选
     */
    private int max = 9;
    /**
     * 最少选择数量
     */
    private int min = 0;
    /**
     * 压缩目标大小（KB）
     */
    private int compression = 512;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }
}
