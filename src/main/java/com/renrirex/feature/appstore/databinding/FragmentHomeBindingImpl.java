/*
 * Binds the home layout to its listener. The scan icon is the single tagged view, at index 1. The
 * title bar, its text and the web container are found by id at 2 to 4. setListener and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings clears those bits and passes listener.scanQR to ViewBindingAdapter.clickBind for
 * the icon.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.home.HomeFragment;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;

/**
 * The scan icon of the title bar (slot 1) runs listener.scanQR.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up only by id follow the tagged views: root 0, tagged 1 to 1.
        sViewsWithIds = new SparseIntArray();
        // The title views and web container take indexes 2 to 4, so five slots are mapped.
        sViewsWithIds.put(R.id.fm_home_title, 2);
        sViewsWithIds.put(R.id.fm_home_title_text, 3);
        sViewsWithIds.put(R.id.fm_home_fl_wv, 4);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    /**
     * The scan icon, private because it is only used to attach listener.scanQR.
     */
    @NonNull
    private final AppCompatImageView mboundView1;

    // bit 0x1: listener changed, bit 0x2: invalidate all
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 5 must cover index 4, or the cast of bindings[4] below would fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indexes 4, 2 and 3 go to the web container, title bar and title text fields
        // respectively.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        // Clears the icon's lookup tag once mapping is done, leaving its tag free.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first rebind, which attaches a null action until a listener is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1; both bits fall under the same 0x3 check, so nothing
                // is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other variable ids return false; a listener id with a value of the wrong type throws
        // ClassCastException from the cast.
        if (BR.listener == variableId) {
            setListener((HomeFragment.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable HomeFragment.Listener Listener) {
        // Written before the dirty bit, so the rebind that bit triggers reads this listener.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the lock lets a concurrent setListener set its bit again rather than
            // be swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeFragment.Listener listener = mListener;
        BindingAction listenerScanQR = null;

        // Example: a listener set after the first rebind leaves flags 0x1; 0x1 & 0x3 = 1 is
        // nonzero, so scanQR is re-read.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no listener every action stays null and the clicks do nothing.
                if (listener != null) {
                    // read listener.scanQR
                    listenerScanQR = listener.scanQR;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes false as the last argument, as every clickBind call in these bindings does.
            ViewBindingAdapter.clickBind(this.mboundView1, listenerScanQR, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
