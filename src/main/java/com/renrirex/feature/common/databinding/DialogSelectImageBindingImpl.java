/*
 * Concrete dialog_select_image binding that turns the current listener into click handlers on four
 * text views. setListener stores the listener, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the flags under the lock, reads the four actions from the
 * listener and passes each one to ViewBindingAdapter.clickBind. The file row is only located,
 * never bound. After construction, every read and write of the flags is synchronized on this,
 * because the caller's thread and the rebind share them.
 */
package com.renrirex.feature.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.common.BR;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.dialog.SelectImageDialog;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;

public class DialogSelectImageBindingImpl extends DialogSelectImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the file row has an id-based slot; slots 1 to 4 are text views that mapBindings
        // finds by the tags they carry, and slot 0 is the root, giving 6 slots in all.
        sViewsWithIds.put(R.id.select_image_ll_file, 5);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;

    // bit 0x1: listener changed, bit 0x2: invalidate all
    private long mDirtyFlags = -1L;

    public DialogSelectImageBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogSelectImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayoutCompat) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // The text views' marker tags served only for mapping, so they are cleared.
        this.selectImageTvCancel.setTag(null);
        this.selectImageTvOpenAlbum.setTag(null);
        this.selectImageTvSelectFile.setTag(null);
        this.selectImageTvTakePhoto.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone stands for invalidate all; executeBindings treats it the same as a
                // listener change.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
            // Only the listener variable is accepted, and any other id returns false so the caller
            // knows nothing was set. A value of another type throws ClassCastException on the
            // cast.
            if (BR.listener == variableId) {
                setListener((SelectImageDialog.Listener) variable);
            }
            else {
                variableSet = false;
            }
                return variableSet;
    }

    @Override
    public void setListener(@Nullable SelectImageDialog.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The OR keeps a pending invalidate-all bit; for example, flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed together, so a setListener that arrives during the
            // rebind sets a fresh bit and requests another pass.
            dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        // Read once, so every handler comes from the same listener even if the field changes
        // mid-bind.
        SelectImageDialog.Listener Listener = mListener;
        BindingAction cancelNullObjSelectImageDialoglistenerCancel1 = null;
        BindingAction openAlbumNullObjSelectImageDialoglistenerOpenAlbum4 = null;
        BindingAction selectFileNullObjSelectImageDialoglistenerSelectFile5 = null;
        BindingAction openCameraNullObjSelectImageDialoglistenerOpenCamera6 = null;

        // Mask 0x3 covers both bits: after setListener the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so all four handlers are rebuilt together.
        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null listener all four actions stay null and are still passed to
                    // clickBind.
                    if (Listener != null) {
                        cancelNullObjSelectImageDialoglistenerCancel1 = Listener.cancel;
                        openAlbumNullObjSelectImageDialoglistenerOpenAlbum4 = Listener.openAlbum;
                        selectFileNullObjSelectImageDialoglistenerSelectFile5 = Listener.selectFile;
                        openCameraNullObjSelectImageDialoglistenerOpenCamera6 = Listener.openCamera;
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // cancel goes to the cancel text, openAlbum to the album text, selectFile to the file
            // text and openCamera to the take-photo text.
            ViewBindingAdapter.clickBind(this.selectImageTvCancel, cancelNullObjSelectImageDialoglistenerCancel1, false);
            ViewBindingAdapter.clickBind(this.selectImageTvOpenAlbum, openAlbumNullObjSelectImageDialoglistenerOpenAlbum4, false);
            ViewBindingAdapter.clickBind(this.selectImageTvSelectFile, selectFileNullObjSelectImageDialoglistenerSelectFile5, false);
            ViewBindingAdapter.clickBind(this.selectImageTvTakePhoto, openCameraNullObjSelectImageDialoglistenerOpenCamera6, false);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
