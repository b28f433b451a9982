/*
 * Keeps a page's current PageStatus in LiveData, so views can observe status changes and read the
 * latest value.
 */
package com.renrirex.xm.base.core.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel 基类，页面状态封装、管理
 */
public class BaseViewModel extends ViewModel {

    // 页面状态监听回调, 使用LiveData
    private final MutableLiveData<PageStatus> pageStatus = new MutableLiveData<>();

    /**
     * 提供页面状态监听的liveData观察者
     */
    public MutableLiveData<PageStatus> getPageStatus() {
        return pageStatus;
    }

    /**
     * 获取当前页面状态
     */
    public PageStatus getPageState() {
        return pageStatus.getValue();
    }

    /**
     * 修改页面状态，观察者回调
     *
     * @param status 页面状态值
     */
    public void postPageState(PageStatus status) {
        // postValue delivers on the main thread later, so getPageState called right afterwards can
        // still return the old status. If several posts happen before delivery, observers receive
        // only the last one.
        pageStatus.postValue(status);
    }

}
