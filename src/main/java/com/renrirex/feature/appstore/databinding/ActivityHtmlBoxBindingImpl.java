/*
 * Keeps activity_html_box in step with an HtmlBoxViewModel and an HtmlBoxActivity.Listener. Each
 * of the six LiveData fields is observed in its own slot. A field change, a new vm, a new listener
 * or invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views whose mask overlaps them. LiveData
 * changes reach onFieldChange only after a lifecycle owner has been set on the binding.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxViewModel;
import com.renrirex.feature.appstore.utils.widget.spinkit.SpinKitView;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;

/**
 * Binds the LiveData fields of HtmlBoxViewModel (title and five visibilities) and the actions of
 * HtmlBoxActivity.Listener to activity_html_box. Pending work is kept as bits in mDirtyFlags, listed
 * in the flag mapping at the end of the class.
 */
public class ActivityHtmlBoxBindingImpl extends ActivityHtmlBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The loading logo, spinner and text are only animated from code, so they are found by id
        // after the eight tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ac_html_box_iv_loading_logo, 9);
        sViewsWithIds.put(R.id.ac_html_box_pb_loading, 10);
        sViewsWithIds.put(R.id.ac_html_box_tv_loading, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final AppCompatImageView mboundView2;
    @NonNull
    private final AppCompatTextView mboundView3;
    @NonNull
    private final AppCompatImageView mboundView4;
    @NonNull
    private final AppCompatImageView mboundView5;
    @NonNull
    private final ConstraintLayout mboundView7;

    public ActivityHtmlBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots hold the root at 0, the tagged views 1 to 8 and the id-mapped views 9 to
        // 11; the casts in the private constructor depend on these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityHtmlBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 LiveData slots: 0 title, 1 barVis, 2 backVis, 3 quitVis, 4 animVis, 5 webVis.
        super(bindingComponent, root, 6
            , (FrameLayout) bindings[6]
            , (AppCompatImageView) bindings[9]
            , (SpinKitView) bindings[10]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[11]
            );
        // The tags were needed only by mapBindings to place views in the array, and are cleared
        // once each view is held in a field.
        this.acHtmlBoxFlWv.setTag(null);
        this.acHtmlBoxTvLoadCancel.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AppCompatImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit 0x100, which every mask in executeBindings includes, so
        // the first rebind applies the title, all five visibilities and the four clicks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x100 already covers the work of every other
                // bit.
                mDirtyFlags = 0x100L;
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
        // An id other than vm or listener returns false and leaves both variables untouched; a
        // value of the wrong type throws ClassCastException on the cast.
        if (BR.vm == variableId) {
            setVm((HtmlBoxViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((HtmlBoxActivity.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable HtmlBoxViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Every LiveData mask includes 0x40, so a new vm re-reads all six fields.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of the bindable vm property; the requestRebind that follows schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable HtmlBoxActivity.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x80 appears only in mask 0x180, so a new listener rewires the four clicks
            // without touching the title or the visibilities.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; slot n marks bit 1 << n.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true makes the base class request a rebind; any other slot or field id is
            // ignored.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A change that arrives while the bindings run sets new bits after this point and gets
            // a rebind of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so one run sees a single vm and listener even if a
        // setter runs meanwhile.
        HtmlBoxViewModel vm = mVm;
        HtmlBoxActivity.Listener listener = mListener;
        // These defaults remain for any value whose mask is not hit below; such values are never
        // applied, because each set-call checks the same mask as its read.
        CharSequence vmTitleGetValue = null;
        int vmBarVis = 0;
        int vmBackVis = 0;
        int vmQuitVis = 0;
        int vmAnimVis = 0;
        int vmWebVis = 0;
        BindingAction listenerBackAction = null;
        BindingAction listenerQuitAction = null;
        BindingAction listenerMoreAction = null;

        // 0x17f: any LiveData slot, vm or invalidate all.
        if ((dirtyFlags & 0x17fL) != 0) {

            // Example: a title change sets 0x1. 0x1 & 0x141 is nonzero, but 0x1 masked with 0x142
            // to 0x160 and with 0x180 is zero, so only the title is re-read and set again.
            if ((dirtyFlags & 0x141L) != 0) {
                    MutableLiveData<CharSequence> vmTitle = null;
                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.title;
                    }
                    // Also called with null, so the observer on a previous vm's LiveData is
                    // dropped.
                    updateLiveDataRegistration(0, vmTitle);
                    if (vmTitle != null) {
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x142L) != 0) {
                    vmBarVis = readVisibility(1, vm != null ? vm.barVis : null);
            }
            if ((dirtyFlags & 0x144L) != 0) {
                    vmBackVis = readVisibility(2, vm != null ? vm.backVis : null);
            }
            if ((dirtyFlags & 0x148L) != 0) {
                    vmQuitVis = readVisibility(3, vm != null ? vm.quitVis : null);
            }
            if ((dirtyFlags & 0x150L) != 0) {
                    vmAnimVis = readVisibility(4, vm != null ? vm.animVis : null);
            }
            if ((dirtyFlags & 0x160L) != 0) {
                    vmWebVis = readVisibility(5, vm != null ? vm.webVis : null);
            }
        }
        // Only setListener or invalidateAll reach this, because the listener's actions are plain
        // fields and are not observed.
        if ((dirtyFlags & 0x180L) != 0) {
                // With a null listener, all three actions stay null and are passed to clickBind as
                // null.
                if (listener != null) {
                    // read listener.backAction, quitAction and moreAction
                    listenerBackAction = listener.backAction;
                    listenerQuitAction = listener.quitAction;
                    listenerMoreAction = listener.moreAction;
                }
        }

        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.mboundView1.setVisibility(vmBarVis);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            this.mboundView2.setVisibility(vmBackVis);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            this.mboundView5.setVisibility(vmQuitVis);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            this.mboundView7.setVisibility(vmAnimVis);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            this.acHtmlBoxFlWv.setVisibility(vmWebVis);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Back and close in the title bar; the cancel text of the loading overlay closes too.
            ViewBindingAdapter.clickBind(this.mboundView2, listenerBackAction, false);
            // The more icon gets only a click; its visibility is not bound.
            ViewBindingAdapter.clickBind(this.mboundView4, listenerMoreAction, false);
            ViewBindingAdapter.clickBind(this.mboundView5, listenerQuitAction, false);
            ViewBindingAdapter.clickBind(this.acHtmlBoxTvLoadCancel, listenerQuitAction, false);
        }
    }

    /**
     * Registers the LiveData in its slot and unboxes its value; a null vm, LiveData or value gives
     * 0 (View.VISIBLE), as safeUnbox does.
     */
    private int readVisibility(int slot, @Nullable MutableLiveData<Integer> data) {
        // The slot must match the bit that onFieldChange sets, 1 << slot, and the masks that
        // executeBindings tests for it.
        updateLiveDataRegistration(slot, data);
        return ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
    }

    /**
     * Although declared after the methods, it is initialized before the constructor body runs, and
     * the constructor's invalidateAll then sets it to 0x100.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.barVis
        flag 2 (0x4L): vm.backVis
        flag 3 (0x8L): vm.quitVis
        flag 4 (0x10L): vm.animVis
        flag 5 (0x20L): vm.webVis
        flag 6 (0x40L): vm
        flag 7 (0x80L): listener
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
