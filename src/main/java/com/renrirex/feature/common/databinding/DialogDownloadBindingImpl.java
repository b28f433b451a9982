/*
 * Concrete dialog_download binding that finds its root and three id-tagged views, then hands the
 * three to the parent as fields. It has no variables, so rebinding only clears the dirty flag;
 * callers update the views directly.
 */
package com.renrirex.feature.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.common.R;

public class DialogDownloadBindingImpl extends DialogDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is reserved
        // for the root, which is why the count passed below is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pb_download_progress, 1);
        sViewsWithIds.put(R.id.pb_download_circle_progress, 2);
        sViewsWithIds.put(R.id.tv_download_progress, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * All bits are set at start, so hasPendingBindings returns true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogDownloadBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameters, not the slot numbers: slot 2 is the
        // circle bar, slot 1 the linear bar and slot 3 the text.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2]
            , (ProgressBar) bindings[1]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
