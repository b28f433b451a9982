/*
 * Connects the activity_home layout to ActivityHomeBinding without any bound expressions. The
 * constructor maps the view tree once and hands the pager, bottom navigation bar and loading frame
 * to the superclass. After that, the dirty-flag methods only record and clear a single
 * invalidate-all bit. Callers use the typed view fields and never set variables.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.widget.navigation.BottomNavigationBar;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up only by id follow the tagged views: root 0, tagged 1 to 0.
        sViewsWithIds = new SparseIntArray();
        // The numbers are indexes into the array that mapBindings fills, so 1, 2 and 3 must match
        // the casts in the private constructor.
        sViewsWithIds.put(R.id.ac_home_view_pager, 1);
        sViewsWithIds.put(R.id.ac_home_bottom_navi, 2);
        sViewsWithIds.put(R.id.ac_home_loading_anim, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0x1 before any
     * rebind runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 4 slots, with index 0 being the root ConstraintLayout
        // and 1 to 3 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, so onFieldChange never has a slot to handle and
        // always returns false.
        super(bindingComponent, root, 0
            , (BottomNavigationBar) bindings[2]
            , (FrameLayout) bindings[3]
            , (ViewPager2) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; once executeBindings has cleared the flags, this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This layout declares no variables.
        variableSet = false;
            return variableSet;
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
        // No expressions in this layout, so a rebind only clears the flags.
    }
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
