/*
 * Wires the privacy-agreement layout to a listener. The constructor maps views by tag and id into
 * an array, keeps the root and both buttons, and schedules the first rebind. setListener and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits, reads cancel and confirm from the listener
 * and hands them to ViewBindingAdapter.clickBind for the two text views. With no observable
 * fields, these two paths are the only ones that mark the binding dirty.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.dialog.PrivacyAgreementDialog;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;

/**
 * The refuse button (slot 1) runs listener.cancel, the agree button (slot 2) listener.confirm.
 */
public class DialogPrivacyAgreementBindingImpl extends DialogPrivacyAgreementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up only by id follow the tagged views: root 0, tagged 1 to 2.
        sViewsWithIds = new SparseIntArray();
        // The web container takes index 3, which is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.dialog_web_container, 3);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;

    // bit 0x1: listener changed, bit 0x2: invalidate all
    private long mDirtyFlags = -1L;

    public DialogPrivacyAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed as the static block lays out, and the private
        // constructor below picks views from it by those indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, since the layout observes no fields.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        // Clears the lookup tag that mapBindings matched, leaving the view's tag free for other
        // use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root, so a later bind of the same view can find it.
        setRootTag(root);
        // Ensures a first rebind even if setListener is never called; the pending 0x2 bit then
        // makes executeBindings run both clickBind calls with null actions.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; this is harmless because
                // either bit leads to the same work under mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after every setListener.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and changes nothing; a listener id given a value of
        // another type throws ClassCastException from the cast.
        if (BR.listener == variableId) {
            setListener((PrivacyAgreementDialog.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable PrivacyAgreementDialog.Listener Listener) {
        // The field is written before the dirty bit is set, so a rebind that sees the bit also
        // sees the new listener.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs registered property callbacks of the change; the rebind itself is only requested
        // afterwards.
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this layout has no observed fields that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setListener landing after this point
            // sets the bit again and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrivacyAgreementDialog.Listener listener = mListener;
        BindingAction listenerCancel = null;
        BindingAction listenerConfirm = null;

        // Example: if setListener runs before the first rebind, the flags are 0x2 | 0x1 = 0x3;
        // masked with 0x3 that is nonzero, so the actions are read and both views rebound.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no listener every action stays null and the clicks do nothing.
                if (listener != null) {
                    // read listener.cancel
                    listenerCancel = listener.cancel;
                    // read listener.confirm
                    listenerConfirm = listener.confirm;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The refuse text view gets cancel and the agree text view gets confirm; both calls
            // pass false as the last argument.
            ViewBindingAdapter.clickBind(this.mboundView1, listenerCancel, false);
            ViewBindingAdapter.clickBind(this.mboundView2, listenerConfirm, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
