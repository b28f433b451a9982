/*
 * Binds a CommonViewModel's four LiveData fields to the title bar views and routes the two icon
 * clicks to the model's actions. setVm, invalidateAll and onFieldChange only set dirty bits and
 * request a rebind. executeBindings then takes and clears the bits under the instance lock and
 * updates just the views whose bits are set. It also re-registers each LiveData it reads, so a new
 * model's fields are the ones observed.
 */
package com.renrirex.xm.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.renrirex.xm.base.BR;
import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.common.CommonViewModel;

/**
 * Binds a CommonViewModel to the title bar. LiveData slots: 0 title, 1 showBack, 2 showRightIcon,
 * 3 rightIcon. Dirty flags: 0x1..0x8 those slots, 0x10 vm, 0x20 invalidate all.
 */
public class BindingTitleLayoutBindingImpl extends BindingTitleLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array from mapBindings; 7 slots cover the root at 0 and these six
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barStatusColorFragmentFakeStatusBar, 1);
        sViewsWithIds.put(R.id.cl_common_title, 2);
        sViewsWithIds.put(R.id.iv_title_left, 3);
        sViewsWithIds.put(R.id.tv_title_text, 4);
        sViewsWithIds.put(R.id.iv_title_right, 5);
        sViewsWithIds.put(R.id.tv_title_right, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x20, which every
     * mask in executeBindings still matches.
     */
    private long mDirtyFlags = -1L;

    public BindingTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The super call lists views in the base's parameter order, so slot 5 (right icon) comes
     * before slot 4 (title text).
     */
    private BindingTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 LiveData slots, see the class comment.
        super(bindingComponent, root, 4
            , (View) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The actions are plain fields of the view model, so they are read when clicked.
        this.ivTitleLeft.setOnClickListener(v -> execute(mVm == null ? null : mVm.back));
        this.ivTitleRight.setOnClickListener(v -> execute(mVm == null ? null : mVm.rightAction));
        setRootTag(root);
        // Queues the first full pass; with no model yet it clears the title and the right image,
        // makes the back icon gone and makes the right icon invisible.
        invalidateAll();
    }

    /**
     * A null action, including one from a missing model, makes the click do nothing.
     */
    private static void execute(@Nullable BindingAction action) {
        if (action != null) {
            action.execute();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false, telling the caller this layout has no such variable.
        if (BR.vm == variableId) {
            setVm((CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable CommonViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The vm bit makes all four blocks in executeBindings run, re-reading and
            // re-registering every LiveData of the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the watched LiveData marks its slot dirty.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 4) {
            synchronized(this) {
                // Example: showRightIcon is slot 2, so its change sets 1<<2 = 0x4 and the next
                // pass refreshes only the right icon's visibility.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping under the lock keeps bits set during the view updates for the next pass
            // instead of losing them.
            mDirtyFlags = 0;
        }
        CommonViewModel vm = mVm;
        CharSequence title = null;
        Boolean showBack = null;
        Boolean showRightIcon = null;
        Integer rightIcon = null;

        // Each mask is the slot bit plus vm 0x10 and all 0x20: 0x31 = 0x1|0x10|0x20, so a
        // title-only change runs just this block.
        if ((dirtyFlags & 0x31L) != 0) {
            MutableLiveData<CharSequence> vmTitle = vm == null ? null : vm.title;
            updateLiveDataRegistration(0, vmTitle);
            title = vmTitle == null ? null : vmTitle.getValue();
            tvTitleText.setText(title);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            MutableLiveData<Boolean> vmShowBack = vm == null ? null : vm.showBack;
            updateLiveDataRegistration(1, vmShowBack);
            showBack = vmShowBack == null ? null : vmShowBack.getValue();
            // safeUnbox turns a null Boolean into false, so an unset value hides the back icon.
            ivTitleLeft.setVisibility(safeUnbox(showBack) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            MutableLiveData<Boolean> vmShowRightIcon = vm == null ? null : vm.showRightIcon;
            updateLiveDataRegistration(2, vmShowRightIcon);
            showRightIcon = vmShowRightIcon == null ? null : vmShowRightIcon.getValue();
            // Kept invisible rather than gone so the title stays centred.
            ivTitleRight.setVisibility(safeUnbox(showRightIcon) ? View.VISIBLE : View.INVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            MutableLiveData<Integer> vmRightIcon = vm == null ? null : vm.rightIcon;
            updateLiveDataRegistration(3, vmRightIcon);
            rightIcon = vmRightIcon == null ? null : vmRightIcon.getValue();
            // A null or 0 resource id clears the image rather than loading id 0.
            if (safeUnbox(rightIcon) != 0) {
                ivTitleRight.setImageResource(rightIcon);
            } else {
                ivTitleRight.setImageDrawable(null);
            }
        }
    }
}
