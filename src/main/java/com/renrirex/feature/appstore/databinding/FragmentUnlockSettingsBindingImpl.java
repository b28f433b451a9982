/*
 * Concrete binding for the unlock settings layout. The constructor maps nine views, clears their
 * tags and calls invalidateAll, so the first pass runs with 0x80 alone. Each LiveData is read
 * through readValue, which registers it in its slot; a later change arrives in onFieldChange as
 * bit 1 << slot and triggers a rebind. executeBindings then updates only the views whose mask
 * shares a bit with the snapshot. A user toggle travels the other way: an InverseBindingListener
 * calls writeBack, whose LiveData update returns through onFieldChange.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.security.UnlockSettingsFragment;
import com.renrirex.feature.appstore.ui.security.UnlockSettingsViewModel;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;

/**
 * Binds the LiveData fields of UnlockSettingsViewModel and an UnlockSettingsFragment.Listener to
 * the unlock settings layout: two-way switches for gesture, fingerprint and face, the visibility of
 * the fingerprint and face rows, the change-gesture row and the debug entry. Pending work is kept
 * as bits in mDirtyFlags, listed in the flag mapping at the end of the class.
 */
public class FragmentUnlockSettingsBindingImpl extends FragmentUnlockSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The gestures title is only used from code (its long press), so it is found by id after
        // the seven tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fm_security_tv_gestures, 8);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final LinearLayoutCompat mboundView2;
    @NonNull
    private final LinearLayoutCompat mboundView3;
    @NonNull
    private final SwitchCompat mboundView4;
    @NonNull
    private final LinearLayoutCompat mboundView5;
    @NonNull
    private final SwitchCompat mboundView6;
    // listeners
    /**
     * Write-back half of the gesture switch: copies the checked state into vm.enableGesture. With
     * no vm the toggle is dropped until the next rebind.
     */
    private InverseBindingListener fmSecuritySwGesturesandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            writeBack(fmSecuritySwGestures.isChecked(), mVm != null ? mVm.enableGesture : null);
        }
    };
    /**
     * Same as the gesture listener, for mboundView4 and vm.enableFingerprint.
     */
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            writeBack(mboundView4.isChecked(), mVm != null ? mVm.enableFingerprint : null);
        }
    };
    /**
     * Same as the gesture listener, for mboundView6 and vm.enableFace.
     */
    private InverseBindingListener mboundView6androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            writeBack(mboundView6.isChecked(), mVm != null ? mVm.enableFace : null);
        }
    };

    public FragmentUnlockSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 views: root 0, tagged 1 to 7, the gestures title 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUnlockSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 LiveData slots: 0 supportFace, 1 supportFingerprint, 2 enableFace, 3 enableGesture,
        // 4 enableFingerprint.
        super(bindingComponent, root, 5
            , (SwitchCompat) bindings[1]
            , (AppCompatTextView) bindings[8]
            , (LinearLayoutCompat) bindings[7]
            );
        // Both views were assigned by the super constructor, so their tags can be cleared here.
        // The gestures title in slot 8 is found by id and carries no binding tag.
        this.fmSecuritySwGestures.setTag(null);
        this.fmSecurityUnlockDebugLayout.setTag(null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (SwitchCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (SwitchCompat) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x80, so this bit alone makes a
                // pass read all five fields, bind both clicks and attach the write-back listeners.
                mDirtyFlags = 0x80L;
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
        // Unknown ids return false. A non-null value of the wrong type fails its cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((UnlockSettingsViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((UnlockSettingsFragment.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable UnlockSettingsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Every vm mask includes 0x20, so a new vm re-reads all five LiveData fields.
            mDirtyFlags |= 0x20L;
        }
        // notifyPropertyChanged informs callbacks registered on this binding; the views themselves
        // are updated by the rebind requested next.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable UnlockSettingsFragment.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x40 only rebinds the changeGesture and debug clicks.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; slot n marks bit 1 << n.
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == BR._all) {
            synchronized(this) {
                // Example: enableGesture in slot 3 changes, so 1L << 3 = 0x8 is set. That passes
                // only the 0xa8 checks and refreshes the gestures switch and the change-gesture
                // row.
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true makes the base class request a rebind for the bit just set.
            return true;
        }
        // Slots outside 0 to 4 and property-specific field ids are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving while the views
        // are updated gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The vm and listener are read once into locals, so every read in this pass uses the same
        // objects even if a setter runs meanwhile.
        UnlockSettingsViewModel vm = mVm;
        UnlockSettingsFragment.Listener listener = mListener;
        // Fallbacks for a null vm or LiveData value: safeUnbox turns null into 0 or false. With no
        // vm the switches show off, and both support rows get visibility 0, which is View.VISIBLE.
        int vmSupportFace = 0;
        int vmSupportFingerprint = 0;
        boolean vmEnableFace = false;
        boolean vmEnableGesture = false;
        boolean vmEnableFingerprint = false;
        int vmEnableGestureViewVISIBLEViewGONE = 0;
        BindingAction listenerChangeGesture = null;
        BindingAction listenerDebug = null;

        // 0xbf covers slots 0 to 4, vm (0x20) and invalidate-all (0x80).
        if ((dirtyFlags & 0xbfL) != 0) {

            // Each field is read when its own slot bit, the vm bit or invalidate-all is set. For
            // example, 0xa1 is 0x80 | 0x20 | 0x1.
            if ((dirtyFlags & 0xa1L) != 0) {
                    vmSupportFace = ViewDataBinding.safeUnbox(readValue(0, vm != null ? vm.supportFace : null));
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                    vmSupportFingerprint = ViewDataBinding.safeUnbox(readValue(1, vm != null ? vm.supportFingerprint : null));
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                    vmEnableFace = ViewDataBinding.safeUnbox(readValue(2, vm != null ? vm.enableFace : null));
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                    vmEnableGesture = ViewDataBinding.safeUnbox(readValue(3, vm != null ? vm.enableGesture : null));
                    // The change-gesture row is shown only while gesture unlock is on.
                    vmEnableGestureViewVISIBLEViewGONE = vmEnableGesture ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                    vmEnableFingerprint = ViewDataBinding.safeUnbox(readValue(4, vm != null ? vm.enableFingerprint : null));
            }
        }
        // 0xc0 means the listener changed or a full invalidate.
        if ((dirtyFlags & 0xc0L) != 0) {
                if (listener != null) {
                    // read listener.changeGesture and listener.debug
                    listenerChangeGesture = listener.changeGesture;
                    listenerDebug = listener.debug;
                }
        }

        // Views are written only when their mask matches, so a snapshot holding just 0x40 leaves
        // all switches and visibilities untouched.
        if ((dirtyFlags & 0xa8L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.fmSecuritySwGestures, vmEnableGesture);
            this.mboundView2.setVisibility(vmEnableGestureViewVISIBLEViewGONE);
        }
        // The write-back listeners are attached on a full invalidate, that is the first pass.
        if ((dirtyFlags & 0x80L) != 0) {
            // setListeners installs one OnCheckedChangeListener per switch that calls the inverse
            // listener. This replaces any checked-change listener set on the switch before this
            // pass.
            CompoundButtonBindingAdapter.setListeners(this.fmSecuritySwGestures, (CompoundButton.OnCheckedChangeListener)null, fmSecuritySwGesturesandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.mboundView4, (CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.mboundView6, (CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // With no listener both actions are passed as null.
            ViewBindingAdapter.clickBind(this.mboundView2, listenerChangeGesture, false);
            ViewBindingAdapter.clickBind(this.fmSecurityUnlockDebugLayout, listenerDebug, false);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // supportFingerprint holds a View visibility constant.
            this.mboundView3.setVisibility(vmSupportFingerprint);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            // The fingerprint switch is bound even when supportFingerprint hides its row, so a
            // hidden switch still reflects enableFingerprint.
            CompoundButtonBindingAdapter.setChecked(this.mboundView4, vmEnableFingerprint);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // Face support is slot 0 and fingerprint support slot 1. The masks 0xa1 here and 0xa4
            // below pair each face view with its own slot.
            this.mboundView5.setVisibility(vmSupportFace);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView6, vmEnableFace);
        }
    }

    /**
     * Registers the LiveData in its slot (also with null, so the observer on a previous vm's
     * LiveData is dropped) and returns its value.
     */
    @Nullable
    private <T> T readValue(int slot, @Nullable MutableLiveData<T> data) {
        // The slot number must match the bit onFieldChange sets and the masks in executeBindings.
        // Reusing a slot for another field would cross their updates.
        updateLiveDataRegistration(slot, data);
        // getValue can be null before the LiveData is first set; the caller's safeUnbox turns that
        // into 0 or false.
        return data != null ? data.getValue() : null;
    }

    /**
     * Writes a switch's state into its LiveData. The write comes back through onFieldChange and a
     * rebind, where setChecked only acts when the value differs, so the update does not loop.
     */
    private static void writeBack(boolean checked, @Nullable MutableLiveData<Boolean> data) {
        // With a null LiveData nothing is written, and the switch keeps the user's state until a
        // later pass resets it.
        if (data != null) {
            data.setValue(checked);
        }
    }

    /**
     * Starts as all ones, so hasPendingBindings is true from construction. The constructor's
     * invalidateAll then narrows it to 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.supportFace
        flag 1 (0x2L): vm.supportFingerprint
        flag 2 (0x4L): vm.enableFace
        flag 3 (0x8L): vm.enableGesture
        flag 4 (0x10L): vm.enableFingerprint
        flag 5 (0x20L): vm
        flag 6 (0x40L): listener
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
