/*
 * Base Rx observer for downloads that keeps the subscription and the latest info and turns each
 * update into a percent.
 */
package com.renrirex.xm.http.observer;

import com.renrirex.xm.http.entity.DownloadInfo;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 下载观察者：把每次收到的下载信息换算成百分比交给 onProgress，总长度未知时不回调进度
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {
    protected Disposable disposable;
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadInfo info) {
        this.downloadInfo = info;
        // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25; a total of -1 or 0 skips the
        // callback and avoids dividing by zero.
        if (info.getTotal() > 0) {
            onProgress((int) (info.getProgress() * 100 / info.getTotal()));
        }
    }

    /**
     * 下载进度 0-100
     */
    protected abstract void onProgress(int progress);
}
