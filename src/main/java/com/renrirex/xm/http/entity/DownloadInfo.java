/*
 * Mutable progress record for one download: the url is fixed at creation, while the file name,
 * bytes received and total size are changed through setters.
 */
package com.renrirex.xm.http.entity;

/**
 * 下载信息：地址、保存的文件名（相对应用目录）、已下载字节数、总字节数（-1 表示未知）
 */
public class DownloadInfo {
    private final String url;
    private String fileName;
    private long progress;
    /**
     * Stays -1 until a size is known; DownLoadObserver skips progress while total is not positive.
     */
    private long total = -1L;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
