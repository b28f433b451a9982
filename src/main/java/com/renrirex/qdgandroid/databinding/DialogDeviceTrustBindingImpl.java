/*
 * Fills dialog_device_trust and keeps its three click handlers in step with the listener using
 * dirty flags. The constructor maps the layout into a 12-slot array, passes the slots to the
 * abstract parent, clears the lookup tags and calls invalidateAll, so the first pass binds
 * whatever listener is set by then. setListener sets bit 0x1 and requests a rebind;
 * executeBindings takes and clears the flags under the lock, reads the three actions, and hands
 * them to ViewBindingAdapter.clickBind. No observable fields are watched, so changes inside the
 * listener object are never seen.
 */
package com.renrirex.qdgandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.qdgandroid.BR;
import com.renrirex.qdgandroid.R;
import com.renrirex.qdgandroid.custom.DeviceTrustDialog;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;

/**
 * Get code (slot 1), confirm (slot 2) and cancel (slot 3) run the matching listener actions.
 */
public class DialogDeviceTrustBindingImpl extends DialogDeviceTrustBinding {

    /**
     * The layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up only by id follow the tagged views: root 0, tagged 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_sms_tip, 4);
        sViewsWithIds.put(R.id.dialog_code_et_code, 5);
        sViewsWithIds.put(R.id.dialog_code_tv_code1, 6);
        sViewsWithIds.put(R.id.dialog_code_tv_code2, 7);
        sViewsWithIds.put(R.id.dialog_code_tv_code3, 8);
        sViewsWithIds.put(R.id.dialog_code_tv_code4, 9);
        sViewsWithIds.put(R.id.dialog_code_tv_code5, 10);
        sViewsWithIds.put(R.id.dialog_code_tv_code6, 11);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    /**
     * The cancel button: tagged slot 3, with no public field in the parent, so only this class
     * reaches it.
     */
    @NonNull
    private final AppCompatButton mboundView3;

    // bit 0x1: listener changed, bit 0x2: invalidate all
    private long mDirtyFlags = -1L;

    public DialogDeviceTrustBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0, three tagged views at 1 to 3, and eight id-only views at 4 to
        // 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogDeviceTrustBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields; slot 2 is confirm, 1 get code, 5 the input, 6 to 11 the code
        // cells, 4 the tip.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (AppCompatEditText) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        // Binding tags are needed only to find the views during mapping, so they are cleared
        // afterwards.
        this.mboundView0.setTag(null);
        this.dialogCodeBtnGetCode.setTag(null);
        this.dialogCodeBtnConfirm.setTag(null);
        this.mboundView3 = (AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root so a later bind or lookup on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; 0x2 alone already makes executeBindings rebind
                // everything, so a pending 0x1 is not lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child bindings, so only the own flags decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.listener belongs to this layout; other ids return false, and a value of the
        // wrong type throws ClassCastException.
        if (BR.listener == variableId) {
            setListener((DeviceTrustDialog.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable DeviceTrustDialog.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets anyone observing the binding see the listener change before the rebind runs.
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setListener during binding sets fresh
            // bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceTrustDialog.Listener listener = mListener;
        BindingAction listenerGetCode = null;
        BindingAction listenerConfirm = null;
        BindingAction listenerCancel = null;

        // 0x3 covers both bits. Example: right after construction the flags are 0x2, 0x2 & 0x3 =
        // 2, so the clicks are bound even if setListener is never called, with null actions.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no listener every action stays null and the clicks do nothing.
                if (listener != null) {
                    // read listener.getCode
                    listenerGetCode = listener.getCode;
                    // read listener.confirm
                    listenerConfirm = listener.confirm;
                    // read listener.cancel
                    listenerCancel = listener.cancel;
                }
        }
        // Same test as above; the actions were gathered first so all three views are bound from
        // one read of the listener.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.clickBind(this.dialogCodeBtnGetCode, listenerGetCode, false);
            ViewBindingAdapter.clickBind(this.dialogCodeBtnConfirm, listenerConfirm, false);
            // Cancel goes through mboundView3 because the parent has no field for it.
            ViewBindingAdapter.clickBind(this.mboundView3, listenerCancel, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
