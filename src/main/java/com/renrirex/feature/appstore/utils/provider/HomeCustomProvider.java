package com.renrirex.feature.appstore.utils.provider;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

/**
 * 首页加载完成后的自定义流程
 */
public interface HomeCustomProvider {
    /**
     * @return true 继续后续流程（升级检测），false 跳过升级检测
     */
    Observable<Boolean> execute(FragmentActivity activity);
}
