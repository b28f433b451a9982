/*
 * Holds title-bar state as LiveData for layouts to bind to: title text, back and right-icon
 * visibility, and the right icon resource. It also holds the actions run on back and right-icon
 * taps.
 */
package com.renrirex.xm.base.core.common;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.xm.base.core.binding.BaseViewModel;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.utils.ResUtils;

public class CommonViewModel extends BaseViewModel {
    public MutableLiveData<CharSequence> title = new MutableLiveData<>("");
    /**
     * By default the back button shows, and the right icon stays hidden with no resource until
     * setRightIcon.
     */
    public MutableLiveData<Boolean> showBack = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> showRightIcon = new MutableLiveData<>(false);
    public MutableLiveData<Integer> rightIcon = new MutableLiveData<>();
    public BindingAction back;
    public BindingAction rightAction;


    public void setTitle(CharSequence titleString) {
        // setValue applies at once and must be called on the main thread, while the visibility and
        // icon setters use postValue, which works from any thread and applies later.
        title.setValue(titleString);
    }

    public void setTitle(int titleId) {
        title.setValue(ResUtils.getString(titleId));
    }

    public void setBackAction(BindingAction action) {
        this.back = action;
    }

    public void setShowBack(boolean b) {
        showBack.postValue(b);
    }

    public void setShowRightIcon(boolean b) {
        showRightIcon.postValue(b);
    }

    public void setRightIcon(int resId) {
        rightIcon.postValue(resId);
    }

    public void setRightAction(BindingAction rightAction) {
        this.rightAction = rightAction;
    }
}
