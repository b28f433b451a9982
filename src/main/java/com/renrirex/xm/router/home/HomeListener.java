/*
 * Home screen contract: reload data and accept an event listener.
 */
package com.renrirex.xm.router.home;

public interface HomeListener {

    /**
     * 初始化数据
     */
    void refresh();

    void addHomeEventListener(HomeEventListener homeEventListener);
}
