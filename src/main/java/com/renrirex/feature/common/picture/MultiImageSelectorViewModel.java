/*
 * Observable state for the picker layout: footer visibility, the completion label, and whether the
 * complete button is enabled, which starts false until something is picked.
 */
package com.renrirex.feature.common.picture;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.xm.base.core.common.CommonViewModel;

public class MultiImageSelectorViewModel extends CommonViewModel {
    public MutableLiveData<Integer> footerVis = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<String> completeText = new MutableLiveData<>("完成");
    public MutableLiveData<Boolean> btnEnable = new MutableLiveData<>(false);
}
