/*
 * Holds the visibility values that InnerBoxActivity's layout binds to: title, back button and
 * loading animation start GONE and are enabled from InnerApp options, while the web area starts
 * VISIBLE.
 */
package com.renrirex.feature.appstore.ui.sandbox.inner;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.xm.base.core.common.CommonViewModel;

public class InnerBoxViewModel extends CommonViewModel {

    public MutableLiveData<Integer> titleVis;
    public MutableLiveData<Integer> backVis;
    public MutableLiveData<Integer> animVis;
    public MutableLiveData<Integer> webVis;

    public InnerBoxViewModel() {
        titleVis = new MutableLiveData<>(View.GONE);
        backVis = new MutableLiveData<>(View.GONE);
        animVis = new MutableLiveData<>(View.GONE);
        webVis = new MutableLiveData<>(View.VISIBLE);
    }
}
