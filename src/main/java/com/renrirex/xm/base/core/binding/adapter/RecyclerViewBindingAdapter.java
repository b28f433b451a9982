package com.renrirex.xm.base.core.binding.adapter;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lets a layout set a RecyclerView's adapter and push a list into that adapter.
 */
public class RecyclerViewBindingAdapter {
    @BindingAdapter(value = "adapter")
    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter(value = "submitList")
    public static void submitList(RecyclerView recyclerView, List list) {
        if (recyclerView.getAdapter() != null) {
            // The list reaches the adapter only if one is already set and it is a ListAdapter or
            // an XMListAdapter; otherwise the list is dropped. ListAdapter is checked first, so a
            // BaseDataBindingAdapter receives the list through its own submitList override.
            if (recyclerView.getAdapter() instanceof ListAdapter)
                ((ListAdapter) recyclerView.getAdapter()).submitList(list);
            else if (recyclerView.getAdapter() instanceof XMListAdapter)
                ((XMListAdapter) recyclerView.getAdapter()).submitList(list);
        }
    }
}
