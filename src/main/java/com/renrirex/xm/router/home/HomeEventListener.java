package com.renrirex.xm.router.home;

/**
 * 首页事件监听器
 */
public interface HomeEventListener {

    /**
     * 改变消息数量
     *
     * @param num 消息数量
     */
    void changeTabBadge(int num);

}
