/*
 * Implements the activity_debug binding with a two-bit dirty mask. setAdapter and invalidateAll
 * set bits and request a rebind. executeBindings later reads and clears the mask under the lock,
 * then pushes the adapter to the list. The layout has no observable fields, so onFieldChange never
 * causes a rebind.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.entity.adapter.FeatureAdapter;
import com.renrirex.xm.base.core.binding.adapter.RecyclerViewBindingAdapter;

/**
 * Sets the adapter variable on the feature list (RecyclerViewBindingAdapter.setAdapter).
 */
public class ActivityDebugBindingImpl extends ActivityDebugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;

    // bit 0x1: adapter changed, bit 0x2: invalidate all
    private long mDirtyFlags = -1L;

    public ActivityDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of two slots from the view tree: slot 0 is the root layout
        // and slot 1 is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        // Clears the tags that were used for mapping. setRootTag then attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        this.acDebugRvFeature.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x2, so the first executeBindings applies the adapter
        // even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after every setter
            // call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the adapter id is accepted. For example, BR.vm returns false and changes nothing. A
        // value of the wrong type for adapter throws ClassCastException.
        if (BR.adapter == variableId) {
            setAdapter((FeatureAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable FeatureAdapter Adapter) {
        // Setting the same adapter again still marks it dirty and rebinds.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeatureAdapter adapter = mAdapter;

        // 0x3 covers both bits, so either a new adapter or a full invalidation reapplies the
        // adapter.
        if ((dirtyFlags & 0x3L) != 0) {

            RecyclerViewBindingAdapter.setAdapter(this.acDebugRvFeature, adapter);
        }
    }
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
