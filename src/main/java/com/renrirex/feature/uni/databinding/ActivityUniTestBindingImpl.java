/*
 * Binding for activity_uni_test. The constructor maps the inflated tree into a root
 * LinearLayoutCompat, nine buttons and an included title binding, then schedules a first rebind.
 * Setting the listener raises a dirty bit and requests a rebind. executeBindings later snapshots
 * those bits and, when the listener or a full invalidation is pending, reads the nine action
 * fields and attaches each one to its button. mDirtyFlags is the shared state, read and changed
 * under the instance lock, and the included title binding is invalidated, refreshed, checked and
 * given the lifecycle owner together with this one.
 */
package com.renrirex.feature.uni.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.renrirex.feature.uni.BR;
import com.renrirex.feature.uni.ui.UniTestActivity;
import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter;
import com.renrirex.xm.base.databinding.CommonTitleLayoutBinding;

public class ActivityUniTestBindingImpl extends ActivityUniTestBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eleven binding slots: indices 0 to 9 are the root and the nine buttons, and
        // index 10 holds the included common_title_layout binding, declared as sitting inside the
        // view at index 0.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0,
                new String[]{"common_title_layout"},
                new int[]{10},
                new int[]{R.layout.common_title_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final AppCompatButton mboundView1;
    @NonNull
    private final AppCompatButton mboundView2;
    @NonNull
    private final AppCompatButton mboundView3;
    @NonNull
    private final AppCompatButton mboundView4;
    @NonNull
    private final AppCompatButton mboundView5;
    @NonNull
    private final AppCompatButton mboundView6;
    @NonNull
    private final AppCompatButton mboundView7;
    @NonNull
    private final AppCompatButton mboundView8;
    @NonNull
    private final AppCompatButton mboundView9;
    @Nullable
    private final CommonTitleLayoutBinding mboundView10;

    public ActivityUniTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-element array from the tagged views under root before the
        // private constructor reads it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityUniTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView10 = (CommonTitleLayoutBinding) bindings[10];
        // Registers the included title binding as contained in this one.
        setContainedBinding(this.mboundView10);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        // Clearing the tag removes the marker the layout used to find this view, leaving the tag
        // free; the same is done for each button.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatButton) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag records this binding on the root view, and invalidateAll then schedules the
        // first pass, so the buttons are bound even before a listener is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits; 0x2 is the
                // invalidate-all bit, which on its own passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full refresh reaches the title layout.
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit; otherwise it asks the
            // included title binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.listener is known here. Any other id returns false, so a generic caller can tell
        // the variable is not part of this layout; a non-Listener object passed with that id would
        // fail the cast.
        if (BR.listener == variableId) {
            setListener((UniTestActivity.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable UniTestActivity.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed, and OR-ing keeps any invalidate-all bit that
            // is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included title binding observes the same lifecycle.
        mboundView10.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setListener that runs after this
            // point sets a fresh bit and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UniTestActivity.Listener Listener = mListener;
        BindingAction test1ListenerTest1 = null;
        BindingAction listenerTest8 = null;
        BindingAction listenerTest4 = null;
        BindingAction listenerTest7 = null;
        BindingAction listenerTest5 = null;
        BindingAction listenerTest6 = null;
        BindingAction listenerTest2 = null;
        BindingAction listenerTest9 = null;
        BindingAction listenerTest3 = null;

        // Either bit passes: after the constructor the flags are 0x2, and after setListener they
        // hold at least 0x1, so 0x2 & 0x3 and 0x1 & 0x3 are both nonzero. With a null listener
        // every action stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Listener != null) {
                    // read Listener.test8
                    listenerTest8 = Listener.test8;
                    // read Listener.test4
                    listenerTest4 = Listener.test4;
                    // read Listener.test7
                    listenerTest7 = Listener.test7;
                    // read Listener.test5
                    listenerTest5 = Listener.test5;
                    // read Listener.test6
                    listenerTest6 = Listener.test6;
                    // read Listener.test2
                    listenerTest2 = Listener.test2;
                    // read Listener.test9
                    listenerTest9 = Listener.test9;
                    // read Listener.test3
                    listenerTest3 = Listener.test3;
                    // read Listener.test1
                    test1ListenerTest1 = Listener.test1;


                }
        }
        // Button N receives action testN, for N from 1 to 9, each with the same false argument.
        if ((dirtyFlags & 0x3L) != 0) {
            // bind each button's click to its listener action
            ViewBindingAdapter.clickBind(this.mboundView1, test1ListenerTest1, false);
            ViewBindingAdapter.clickBind(this.mboundView2, listenerTest2, false);
            ViewBindingAdapter.clickBind(this.mboundView3, listenerTest3, false);
            ViewBindingAdapter.clickBind(this.mboundView4, listenerTest4, false);
            ViewBindingAdapter.clickBind(this.mboundView5, listenerTest5, false);
            ViewBindingAdapter.clickBind(this.mboundView6, listenerTest6, false);
            ViewBindingAdapter.clickBind(this.mboundView7, listenerTest7, false);
            ViewBindingAdapter.clickBind(this.mboundView8, listenerTest8, false);
            ViewBindingAdapter.clickBind(this.mboundView9, listenerTest9, false);
        }
        // Runs the included title binding's pending bindings as part of this pass.
        executeBindingsOn(mboundView10);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the local field count passed to super is 0), so a
        // field change never triggers a rebind here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
