/*
 * Binds the account-security layout to its listener. Three rows are tagged at indexes 1 to 3 and
 * the unlock text is found by id at 4. The constructor clears the row tags and schedules the first
 * rebind. setListener and invalidateAll set bits in mDirtyFlags under the object's lock.
 * executeBindings clears those bits and passes the listener's loginMode, unlockSettings and debug
 * actions to ViewBindingAdapter.clickBind, one per row.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.security.AccountSecurityFragment;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;

/**
 * Each entry row runs its listener action: login mode (slot 1), unlock settings (slot 2), debug (slot 3).
 */
public class FragmentAccountSecurityBindingImpl extends FragmentAccountSecurityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up only by id follow the tagged views: root 0, tagged 1 to 3.
        sViewsWithIds = new SparseIntArray();
        // The unlock text takes index 4, after the root and the three tagged rows, giving five
        // slots.
        sViewsWithIds.put(R.id.fm_security_unlock_txt, 4);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    /**
     * The unlock-settings row, private because it is only used to attach listener.unlockSettings.
     */
    @NonNull
    private final LinearLayoutCompat mboundView2;

    // bit 0x1: listener changed, bit 0x2: invalidate all
    private long mDirtyFlags = -1L;

    public FragmentAccountSecurityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 5 must cover index 4 from the static block, or the private constructor's
        // casts would fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAccountSecurityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order here (3, 1, 4) follows the base constructor's parameters, not the array, so
        // fmSecurityDebug really is slot 3.
        super(bindingComponent, root, 0
            , (LinearLayoutCompat) bindings[3]
            , (LinearLayoutCompat) bindings[1]
            , (AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // The login-mode and debug rows are reached through base fields already filled by super;
        // only index 2 needs its own field.
        this.fmSecurityLoginMode.setTag(null);
        this.mboundView2 = (LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.fmSecurityDebug.setTag(null);
        setRootTag(root);
        // Guarantees a first rebind, which attaches null actions until a listener arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of merging them; a pending 0x1 is lost, but 0x2 alone
                // triggers the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids other than listener return false; a listener id with a value of the wrong
        // type throws ClassCastException.
        if (BR.listener == variableId) {
            setListener((AccountSecurityFragment.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable AccountSecurityFragment.Listener Listener) {
        // The listener is stored before its dirty bit, so a rebind triggered by the bit reads the
        // new value.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property observers are told of the change before the rebind is queued.
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a setListener that arrives mid-rebind set its bit again
            // and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountSecurityFragment.Listener listener = mListener;
        BindingAction listenerLoginMode = null;
        BindingAction listenerUnlockSettings = null;
        BindingAction listenerDebug = null;

        // Example: flags 0x2 after invalidateAll give 0x2 & 0x3 = 2, which is nonzero, so all
        // three actions are read even though the listener did not change.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no listener every action stays null and the clicks do nothing.
                if (listener != null) {
                    // read listener.loginMode
                    listenerLoginMode = listener.loginMode;
                    // read listener.unlockSettings
                    listenerUnlockSettings = listener.unlockSettings;
                    // read listener.debug
                    listenerDebug = listener.debug;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Rows get loginMode, unlockSettings and debug in that order, each call passing false
            // as the last argument.
            ViewBindingAdapter.clickBind(this.fmSecurityLoginMode, listenerLoginMode, false);
            ViewBindingAdapter.clickBind(this.mboundView2, listenerUnlockSettings, false);
            ViewBindingAdapter.clickBind(this.fmSecurityDebug, listenerDebug, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
