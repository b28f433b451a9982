/*
 * Feeds a ViewPager2 from a caller-set list of fragments, returning an empty placeholder fragment
 * for any position the list does not cover.
 */
package com.renrirex.feature.appstore.entity.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.renrirex.feature.appstore.ui.home.EmptyFragment;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public PageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setFragments(List<Fragment> fragments) {
        // Stores the list itself and does not notify the adapter; a null list yields a count of
        // zero.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // For example, with two fragments, position 2 gets EmptyFragment.
        if (fragments != null && fragments.size() > position) {
            return fragments.get(position);
        } else {
            return EmptyFragment.getInstance();
        }
    }

    @Override
    public int getItemCount() {
        return fragments != null ? fragments.size() : 0;
    }


}
