/*
 * Static helpers that resolve an ActivityResultCaller to its Context or FragmentActivity and
 * classify it, always checking Fragment first.
 */
package com.renrirex.xm.launcher;

import android.content.Context;

import androidx.activity.result.ActivityResultCaller;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * ActivityResultCaller（Activity或Fragment）的辅助方法
 */
public final class XActivityResultCallerKt {

    private XActivityResultCallerKt() {
    }

    /**
     * Activity返回自身，Fragment返回所依附的Context（Fragment未attach时抛出异常）
     */
    public static Context getContext(ActivityResultCaller caller) {
        // A caller that is neither a Fragment nor a Context ends in IllegalArgumentException
        // rather than null.
        if (caller instanceof Fragment) {
            return ((Fragment) caller).requireContext();
        }
        if (caller instanceof Context) {
            return (Context) caller;
        }
        throw new IllegalArgumentException("unsupported caller: " + caller);
    }

    /**
     * FragmentActivity返回自身，Fragment返回宿主Activity，其他返回null
     */
    public static FragmentActivity getActivity(ActivityResultCaller caller) {
        if (caller instanceof Fragment) {
            // requireActivity throws when the fragment has no host, so null comes only from other
            // caller types.
            return ((Fragment) caller).requireActivity();
        }
        if (caller instanceof FragmentActivity) {
            return (FragmentActivity) caller;
        }
        return null;
    }

    public static boolean isActivity(ActivityResultCaller caller) {
        // Only FragmentActivity counts; an activity of another type answers false here and in
        // isFragment.
        return caller instanceof FragmentActivity;
    }

    public static boolean isFragment(ActivityResultCaller caller) {
        return caller instanceof Fragment;
    }
}
