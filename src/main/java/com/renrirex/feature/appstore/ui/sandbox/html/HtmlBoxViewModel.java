/*
 * Holds the visibility LiveData that the HTML box layout binds to. The header bar and the web view
 * start hidden, while the loading animation and the back and close buttons start shown.
 */
package com.renrirex.feature.appstore.ui.sandbox.html;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.xm.base.core.common.CommonViewModel;

public class HtmlBoxViewModel extends CommonViewModel {
    public MutableLiveData<Integer> barVis;
    public MutableLiveData<Integer> animVis;
    public MutableLiveData<Integer> webVis;
    public MutableLiveData<Integer> backVis;
    public MutableLiveData<Integer> quitVis;

    public HtmlBoxViewModel() {
        barVis = new MutableLiveData<>(View.GONE);
        animVis = new MutableLiveData<>(View.VISIBLE);
        webVis = new MutableLiveData<>(View.GONE);
        backVis = new MutableLiveData<>(View.VISIBLE);
        quitVis = new MutableLiveData<>(View.VISIBLE);
    }
}
