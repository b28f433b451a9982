/*
 * Keeps a login-settings screen in step with a LoginSettingsViewModel and a
 * LoginSettingsFragment.Listener through Android data binding. Setters and LiveData callbacks only
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock, rereads only the values whose bits are set, and writes switch states, row
 * visibility and a click action to the views. Four inverse listeners work the other way, copying
 * each switch's checked state back into the matching MutableLiveData. Each of the seven LiveData
 * slots uses the same index in updateLiveDataRegistration and onFieldChange, and that index is
 * also its dirty bit.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.ui.security.LoginSettingsViewModel;

public class FragmentLoginSettingsBindingImpl extends FragmentLoginSettingsBinding  {

    /**
     * With no included layouts, mapBindings only collects views from the root's own hierarchy.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * With no id-only views, the bindings array holds just the tagged views, at indexes 0 to 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Binding indexes 4, 6 and 8 are switches that get inverse listeners below. Indexes 2, 3, 5
     * and 7 are rows whose visibility or click action is bound in executeBindings.
     */
    @Nullable
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    @Nullable
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    @Nullable
    private final androidx.appcompat.widget.SwitchCompat mboundView4;
    @Nullable
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView5;
    @Nullable
    private final androidx.appcompat.widget.SwitchCompat mboundView6;
    @Nullable
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView7;
    @Nullable
    private final androidx.appcompat.widget.SwitchCompat mboundView8;
    // listeners
    private InverseBindingListener fmSecuritySwGesturesandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the gesture switch changes and writes its checked state into vm.enableGesture.
        // It does nothing when mVm or that LiveData is null, so toggling before a vm is set is not
        // stored anywhere.
        @Override
        public void onChange() {
            // Inverse of vm.enableGesture.getValue()
            //         is vm.enableGesture.setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = fmSecuritySwGestures.isChecked();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            LoginSettingsViewModel vm = mVm;
            // vm.enableGesture != null
            boolean vmEnableGestureJavaLangObjectNull = false;
            // vm.enableGesture
            MutableLiveData<Boolean> vmEnableGesture = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmEnableGesture = vm.enableGesture;

                vmEnableGestureJavaLangObjectNull = (vmEnableGesture) != (null);
                if (vmEnableGestureJavaLangObjectNull) {




                    // LiveData.setValue must be called on the main thread. It notifies this
                    // binding's own observer in slot 5, which sets bit 0x20 and leads to a rebind
                    // of the gesture switch and row.
                    vmEnableGesture.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        // Same pattern for the switch at index 4, feeding vm.enableFingerprint, which this binding
        // observes in slot 6 (bit 0x40).
        @Override
        public void onChange() {
            // Inverse of vm.enableFingerprint.getValue()
            //         is vm.enableFingerprint.setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView4.isChecked();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.enableFingerprint != null
            boolean vmEnableFingerprintJavaLangObjectNull = false;
            // vm.enableFingerprint
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFingerprint = null;
            // vm
            com.renrirex.feature.appstore.ui.security.LoginSettingsViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmEnableFingerprint = vm.enableFingerprint;

                vmEnableFingerprintJavaLangObjectNull = (vmEnableFingerprint) != (null);
                if (vmEnableFingerprintJavaLangObjectNull) {




                    vmEnableFingerprint.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView6androidCheckedAttrChanged = new InverseBindingListener() {
        // Same pattern for the switch at index 6, feeding vm.enableFace, which is observed in slot
        // 2 (bit 0x4).
        @Override
        public void onChange() {
            // Inverse of vm.enableFace.getValue()
            //         is vm.enableFace.setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView6.isChecked();
            // localize variables for thread safety
            // vm
            com.renrirex.feature.appstore.ui.security.LoginSettingsViewModel vm = mVm;
            // vm.enableFace != null
            boolean vmEnableFaceJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.enableFace
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFace = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmEnableFace = vm.enableFace;

                vmEnableFaceJavaLangObjectNull = (vmEnableFace) != (null);
                if (vmEnableFaceJavaLangObjectNull) {




                    vmEnableFace.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView8androidCheckedAttrChanged = new InverseBindingListener() {
        // Same pattern for the switch at index 8, feeding vm.enableVoiceprint, which is observed
        // in slot 4 (bit 0x10).
        @Override
        public void onChange() {
            // Inverse of vm.enableVoiceprint.getValue()
            //         is vm.enableVoiceprint.setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView8.isChecked();
            // localize variables for thread safety
            // vm.enableVoiceprint
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableVoiceprint = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.renrirex.feature.appstore.ui.security.LoginSettingsViewModel vm = mVm;
            // vm.enableVoiceprint != null
            boolean vmEnableVoiceprintJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmEnableVoiceprint = vm.enableVoiceprint;

                vmEnableVoiceprintJavaLangObjectNull = (vmEnableVoiceprint) != (null);
                if (vmEnableVoiceprintJavaLangObjectNull) {




                    vmEnableVoiceprint.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root hierarchy and fills an array of 9 views by tag index. The private
     * constructor below depends on that exact ordering.
     */
    public FragmentLoginSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 is the local field count, one observer slot per LiveData at indexes 0 to 6, matching
     * the cases in onFieldChange. bindings[1] becomes the base-class field fmSecuritySwGestures.
     */
    private FragmentLoginSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            );
        // Tags are cleared once mapping has used them, so they no longer mark the views.
        this.fmSecuritySwGestures.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.SwitchCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.SwitchCompat) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.SwitchCompat) bindings[8];
        this.mboundView8.setTag(null);
        // Links the root view to this binding so later lookups on the root find this instance.
        setRootTag(root);
        // Queues the first full pass. Without it no view would get values or inverse listeners
        // until some setter ran.
        invalidateAll();
    }

    /**
     * Assigns exactly 0x200 rather than OR-ing, so any older bits are dropped. Every mask in
     * executeBindings includes 0x200, so the next pass recomputes every view and also runs the one
     * block that installs the inverse listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id and returns false for ids this layout does not declare,
     * leaving state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.renrirex.feature.appstore.ui.security.LoginSettingsViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.renrirex.feature.appstore.ui.security.LoginSettingsFragment.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 appears in all seven LiveData masks (0x281 to 0x2c0). A new vm therefore rereads
     * every field and moves each observer registration to the new instance's LiveData.
     */
    @Override
    public void setVm(@Nullable com.renrirex.feature.appstore.ui.security.LoginSettingsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is only in mask 0x300, so a new listener rebinds only the click action on
     * mboundView2.
     */
    @Override
    public void setListener(@Nullable com.renrirex.feature.appstore.ui.security.LoginSettingsFragment.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, so the cast in each case
     * matches the LiveData type registered there. Unknown ids return false, which causes no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmSupportFace((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmSupportFingerprint((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmEnableFace((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmSupportVoiceprint((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmEnableVoiceprint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmEnableGesture((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmEnableFingerprint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData reports its change as BR._all, which sets bit 0x1 and returns true so a rebind
     * follows. Any other fieldId is ignored. The six handlers below follow the same rule with
     * their own bits.
     */
    private boolean onChangeVmSupportFace(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSupportFace, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSupportFingerprint(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSupportFingerprint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnableFace(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableFace, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSupportVoiceprint(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSupportVoiceprint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnableVoiceprint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableVoiceprint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnableGesture(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableGesture, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 selects the 0x2c0 block, which rereads vm.enableFingerprint and sets the switch at
     * index 4.
     */
    private boolean onChangeVmEnableFingerprint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableFingerprint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Changes that arrive during the pass set fresh bits and get another pass rather than being
     * lost. This works because the bits are copied and cleared inside one lock.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (0, false, null) are what the views receive for any value that is not
        // read, for example when vm is null.
        int androidxDatabindingViewDataBindingSafeUnboxVmSupportFaceGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmSupportFingerprintGet = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmEnableFaceGet = false;
        java.lang.Integer vmSupportFingerprintGet = null;
        java.lang.Boolean vmEnableFaceGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFace = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSupportFingerprint = null;
        boolean listenerChangeGestureNull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmEnableVoiceprintGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxVmSupportVoiceprintGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableVoiceprint = null;
        java.lang.Integer vmSupportVoiceprintGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSupportFace = null;
        com.renrirex.feature.appstore.ui.security.LoginSettingsViewModel vm = mVm;
        java.lang.Boolean vmEnableVoiceprintGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmEnableFingerprintGet = false;
        com.renrirex.feature.appstore.ui.security.LoginSettingsFragment.Listener listener = mListener;
        com.renrirex.xm.base.core.binding.BindingAction listenerChangeGesture = null;
        java.lang.Boolean vmEnableFingerprintGet = null;
        java.lang.Integer vmSupportFaceGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGet1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFingerprint = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSupportVoiceprint = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableGesture = null;
        java.lang.Boolean vmEnableGestureGet = null;
        int vmEnableGestureViewVISIBLEViewGONE = 0;

        // 0x2ff covers bits 0 to 7 and bit 9. A change to the listener alone (0x100) skips every
        // vm read.
        if ((dirtyFlags & 0x2ffL) != 0) {


            // For example, setVm leaves 0x80, and 0x80 & 0x281 is not 0, so this block runs. A
            // supportFingerprint change leaves 0x2, and 0x2 & 0x281 is 0, so it is skipped.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (vm != null) {
                        // read vm.supportFace
                        vmSupportFace = vm.supportFace;
                    }
                    // This runs even when vm is null. A null LiveData unregisters slot 0, so a
                    // replaced vm's supportFace stops triggering rebinds.
                    updateLiveDataRegistration(0, vmSupportFace);


                    // If vm or its value is null, safeUnbox yields 0, which is View.VISIBLE, so
                    // mboundView5 is shown.
                    if (vmSupportFace != null) {
                        // read vm.supportFace.getValue()
                        vmSupportFaceGet = vmSupportFace.getValue();
                    }


                    // read safeUnbox(vm.supportFace.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmSupportFaceGet = androidx.databinding.ViewDataBinding.safeUnbox(vmSupportFaceGet);
            }
            // Mask 0x282 is bit 1 plus vm and invalidate-all. Each following block uses the same
            // pattern with its own slot bit.
            if ((dirtyFlags & 0x282L) != 0) {

                    if (vm != null) {
                        // read vm.supportFingerprint
                        vmSupportFingerprint = vm.supportFingerprint;
                    }
                    updateLiveDataRegistration(1, vmSupportFingerprint);


                    if (vmSupportFingerprint != null) {
                        // read vm.supportFingerprint.getValue()
                        vmSupportFingerprintGet = vmSupportFingerprint.getValue();
                    }


                    // read safeUnbox(vm.supportFingerprint.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmSupportFingerprintGet = androidx.databinding.ViewDataBinding.safeUnbox(vmSupportFingerprintGet);
            }
            // A null vm.enableFace value unboxes to false, so the switch at index 6 becomes
            // unchecked.
            if ((dirtyFlags & 0x284L) != 0) {

                    if (vm != null) {
                        // read vm.enableFace
                        vmEnableFace = vm.enableFace;
                    }
                    updateLiveDataRegistration(2, vmEnableFace);


                    if (vmEnableFace != null) {
                        // read vm.enableFace.getValue()
                        vmEnableFaceGet = vmEnableFace.getValue();
                    }


                    // read safeUnbox(vm.enableFace.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmEnableFaceGet = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableFaceGet);
            }
            if ((dirtyFlags & 0x288L) != 0) {

                    if (vm != null) {
                        // read vm.supportVoiceprint
                        vmSupportVoiceprint = vm.supportVoiceprint;
                    }
                    updateLiveDataRegistration(3, vmSupportVoiceprint);


                    if (vmSupportVoiceprint != null) {
                        // read vm.supportVoiceprint.getValue()
                        vmSupportVoiceprintGet = vmSupportVoiceprint.getValue();
                    }


                    // read safeUnbox(vm.supportVoiceprint.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmSupportVoiceprintGet = androidx.databinding.ViewDataBinding.safeUnbox(vmSupportVoiceprintGet);
            }
            if ((dirtyFlags & 0x290L) != 0) {

                    if (vm != null) {
                        // read vm.enableVoiceprint
                        vmEnableVoiceprint = vm.enableVoiceprint;
                    }
                    updateLiveDataRegistration(4, vmEnableVoiceprint);


                    if (vmEnableVoiceprint != null) {
                        // read vm.enableVoiceprint.getValue()
                        vmEnableVoiceprintGet = vmEnableVoiceprint.getValue();
                    }


                    // read safeUnbox(vm.enableVoiceprint.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmEnableVoiceprintGet = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableVoiceprintGet);
            }
            // The gesture value drives two views: the gesture switch's checked state and
            // mboundView2's visibility.
            if ((dirtyFlags & 0x2a0L) != 0) {

                    if (vm != null) {
                        // read vm.enableGesture
                        vmEnableGesture = vm.enableGesture;
                    }
                    updateLiveDataRegistration(5, vmEnableGesture);


                    if (vmEnableGesture != null) {
                        // read vm.enableGesture.getValue()
                        vmEnableGestureGet = vmEnableGesture.getValue();
                    }


                    // read safeUnbox(vm.enableGesture.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGet = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableGestureGet);
                // Records the chosen branch in the local dirtyFlags copy as bit 0x800 (true) or
                // 0x400 (false).
                if((dirtyFlags & 0x2a0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGet ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGet1 = androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGet;
                    // For example, enableGesture holding null or false gives GONE, which hides
                    // mboundView2 and unchecks the gesture switch. true gives VISIBLE.
                    vmEnableGestureViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2c0L) != 0) {

                    if (vm != null) {
                        // read vm.enableFingerprint
                        vmEnableFingerprint = vm.enableFingerprint;
                    }
                    updateLiveDataRegistration(6, vmEnableFingerprint);


                    if (vmEnableFingerprint != null) {
                        // read vm.enableFingerprint.getValue()
                        vmEnableFingerprintGet = vmEnableFingerprint.getValue();
                    }


                    // read safeUnbox(vm.enableFingerprint.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmEnableFingerprintGet = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableFingerprintGet);
            }
        }
        // listener.changeGesture is read only for a non-null listener. Otherwise null is passed on
        // to clickBind.
        if ((dirtyFlags & 0x300L) != 0) {

                // read listener != null
                listenerChangeGestureNull = (listener) != (null);


                // read listener != null ? listener.changeGesture : null
                listenerChangeGesture = ((listenerChangeGestureNull) ? (listener.changeGesture) : (null));
        }

        if ((dirtyFlags & 0x2a0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fmSecuritySwGestures, androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGet1);
            this.mboundView2.setVisibility(vmEnableGestureViewVISIBLEViewGONE);
        }
        // Only full invalidation installs the inverse listeners. They read mVm when called, so
        // swapping vm needs no reinstall.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fmSecuritySwGestures, (android.widget.CompoundButton.OnCheckedChangeListener)null, fmSecuritySwGesturesandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView8androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Hands listener.changeGesture, possibly null, to ViewBindingAdapter.clickBind for
            // mboundView2.
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView2, listenerChangeGesture, false);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            // The Integer from supportFingerprint goes straight to setVisibility, so the LiveData
            // must hold a View visibility constant. null becomes 0 (VISIBLE).
            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmSupportFingerprintGet);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxVmEnableFingerprintGet);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // Same rule for vm.supportFace on mboundView5.
            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmSupportFaceGet);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxVmEnableFaceGet);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            // Same rule for vm.supportVoiceprint on mboundView7.
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmSupportVoiceprintGet);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, androidxDatabindingViewDataBindingSafeUnboxVmEnableVoiceprintGet);
        }
    }
    /**
     * Always accessed under synchronized(this). The all-ones start value is replaced by 0x200 in
     * invalidateAll, because field initializers run before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.supportFace
        flag 1 (0x2L): vm.supportFingerprint
        flag 2 (0x4L): vm.enableFace
        flag 3 (0x8L): vm.supportVoiceprint
        flag 4 (0x10L): vm.enableVoiceprint
        flag 5 (0x20L): vm.enableGesture
        flag 6 (0x40L): vm.enableFingerprint
        flag 7 (0x80L): vm
        flag 8 (0x100L): listener
        flag 9 (0x200L): invalidate all
        flag 10 (0x400L): safeUnbox(vm.enableGesture.getValue()) is false
        flag 11 (0x800L): safeUnbox(vm.enableGesture.getValue()) is true
    flag mapping end*/
}
