/*
 * Single shared lifecycle observer that ties a network-change listener to the resumed state of
 * whatever owner it observes. onResume registers the listener with NetworkUtils and onPause
 * unregisters it. The same listener object is passed both times, so removal targets the one that
 * was added.
 */
package com.renrirex.xm.base.manager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.renrirex.xm.utils.NetworkUtils;

public class NetworkStateManager implements DefaultLifecycleObserver {

    /**
     * Eagerly created; every owner that adds this observer shares the same listener object.
     */
    private static final NetworkStateManager S_MANAGER = new NetworkStateManager();
    private final NetworkUtils.NetworkChangedReceiver mNetworkStateReceiver = new NetworkUtils.NetworkChangedReceiver();

    private NetworkStateManager() {

    }

    public static NetworkStateManager getInstance() {
        return S_MANAGER;
    }


    // 网络状态监听器
    NetworkUtils.OnNetworkChangedListener listener = new NetworkUtils.OnNetworkChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {

        }

        @Override
        public void onDisconnected() {

        }
    };

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // 注册网络状态监听
        NetworkUtils.registerNetworkChangedListener(listener);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        NetworkUtils.unregisterNetworkChangedListener(listener);
    }
}
