/*
 * Keeps activity_inner_box in step with an InnerBoxViewModel, observing each of its five LiveData
 * fields in its own slot. A field change, setVm or invalidateAll sets bits in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits under the lock and re-reads only
 * the LiveData whose mask overlaps them. It then sets the title text and four visibilities.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxViewModel;
import com.renrirex.feature.appstore.utils.widget.spinkit.SpinKitView;

/**
 * Binds the LiveData fields of InnerBoxViewModel (title and four visibilities) to
 * activity_inner_box. The back icon has the common iv_title_left id, so CommonBindingActivity
 * wires its click; only its visibility is bound here.
 */
public class ActivityInnerBoxBindingImpl extends ActivityInnerBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view of interest carries a binding tag, so no id lookup is needed.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final AppCompatImageView mboundView2;
    @NonNull
    private final AppCompatTextView mboundView3;

    public ActivityInnerBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the tagged views 1 to 5, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityInnerBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 LiveData slots: 0 title, 1 titleVis, 2 backVis, 3 webVis, 4 animVis.
        super(bindingComponent, root, 5
            , (SpinKitView) bindings[5]
            , (FrameLayout) bindings[4]
            );
        // The tags served only to place views in the array and are cleared once each view is kept
        // in a field.
        this.acInnerBoxSpinKit.setTag(null);
        this.acInnerBoxWebParent.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets bit 0x40, which is part of every mask, so the first rebind applies the title and
        // all four visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x40 already covers the work of every other
                // bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; once executeBindings clears the flags, this returns
            // false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false; a value of the wrong type throws ClassCastException on the cast.
        if (BR.vm == variableId) {
            setVm((InnerBoxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable InnerBoxViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Every LiveData mask includes 0x20, so a new vm re-reads all five fields.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of the bindable vm; requestRebind then schedules executeBindings
        // instead of running it here.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; slot n marks bit 1 << n.
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true makes the base class request a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A change arriving during the run sets fresh bits after this point and gets its own
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once, so the whole run works on one instance even if setVm runs meanwhile.
        InnerBoxViewModel vm = mVm;
        CharSequence vmTitleGetValue = null;
        int vmTitleVis = 0;
        int vmBackVis = 0;
        int vmWebVis = 0;
        int vmAnimVis = 0;

        // Example: a backVis change sets 0x4. Only 0x64 overlaps it, so just the back icon's
        // visibility is re-read and applied. A new vm sets 0x20, which all five masks contain.
        if ((dirtyFlags & 0x61L) != 0) {
                MutableLiveData<CharSequence> vmTitle = null;
                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.title;
                }
                // Also called with null, so the observer on a previous vm's LiveData is dropped.
                updateLiveDataRegistration(0, vmTitle);
                if (vmTitle != null) {
                    vmTitleGetValue = vmTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {
                vmTitleVis = readVisibility(1, vm != null ? vm.titleVis : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
                vmBackVis = readVisibility(2, vm != null ? vm.backVis : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                vmWebVis = readVisibility(3, vm != null ? vm.webVis : null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
                vmAnimVis = readVisibility(4, vm != null ? vm.animVis : null);
        }

        // Each set-call repeats the mask of its read, so a value left at its default above is
        // never applied.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.mboundView1.setVisibility(vmTitleVis);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.mboundView2.setVisibility(vmBackVis);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.acInnerBoxWebParent.setVisibility(vmWebVis);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The spinner and the web parent take separate values, animVis and webVis, which this
            // class does not relate to each other.
            this.acInnerBoxSpinKit.setVisibility(vmAnimVis);
        }
    }

    /**
     * Registers the LiveData in its slot and unboxes its value; a null vm, LiveData or value gives
     * 0 (View.VISIBLE), as safeUnbox does.
     */
    private int readVisibility(int slot, @Nullable MutableLiveData<Integer> data) {
        // The slot must match the bit that onFieldChange sets, 1 << slot, and the masks tested in
        // executeBindings.
        updateLiveDataRegistration(slot, data);
        return ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
    }

    /**
     * Initialized before the constructor body runs, then narrowed to 0x40 by invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.titleVis
        flag 2 (0x4L): vm.backVis
        flag 3 (0x8L): vm.webVis
        flag 4 (0x10L): vm.animVis
        flag 5 (0x20L): vm
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
