/*
 * Abstract fragment base that logs its lifecycle steps under the subclass's simple name and stores
 * the host activity once attached. A subclass that overrides these callbacks must call super, as
 * @CallSuper marks. Otherwise mActivity is never set and the log lines are lost.
 */
package com.renrirex.xm.base.core.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {
    /**
     * Set per instance from the runtime class, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getSimpleName();
    protected FragmentActivity mActivity;

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity throws when there is no host. After attachment the host exists, so
        // mActivity is non-null from this point on.
        mActivity =requireActivity();
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    @CallSuper
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        // Returns Fragment's default view. A subclass that inflates its own view still calls super
        // to get the log line.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
    }

}
