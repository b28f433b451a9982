/*
 * Generic ListAdapter base that inflates one layout per row and passes each non-null item to a
 * subclass bind method. It also wires the optional click and long-click listeners onto the row
 * view. Subclasses supply the layout id, the view holder factory and the per-item binding. The
 * DiffUtil callback passed to the constructor decides which rows change after each submitList.
 */
package com.renrirex.xm.base.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, E extends RecyclerView.ViewHolder> extends ListAdapter<T, E> {

    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    private final Context mContext;
    private OnItemClickListener<T, E> onItemClickListener;
    private OnItemLongClickListener<T, E> itemLongClickListener;

    public BaseRecyclerAdapter(Context mContext, @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        this.mContext = mContext;
    }

    public interface OnItemClickListener<T, E> {
        void itemClick(E holder, T item);
    }

    public interface OnItemLongClickListener<T, E> {
        boolean itemLongClick(E holder, T item);
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<T, E> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public abstract E createViewHolder(@NonNull View view);

    /**
     * Called only for non-null items, from the position-based onBindViewHolder below.
     */
    public abstract void onBindViewHolder(@NonNull E holder, T item);

    @LayoutRes
    public abstract int bindLayout();


    @Override
    public void submitList(@Nullable List<T> list) {
        // Submits the caller's list first. Once that diff is committed, it submits a new ArrayList
        // copy, or an empty list for null, so the adapter ends up holding its own instance. If the
        // same list object is passed in again, it still differs by reference from the stored copy.
        super.submitList(list, () -> {
            super.submitList(list == null ? new ArrayList<T>() : new ArrayList<T>(list));
        });
    }

    @NonNull
    @Override
    public E onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses bindLayout(). attachToRoot is false because
        // RecyclerView attaches the row itself, while parent still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(bindLayout(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull E holder, int position) {
        // null items are not bound and get no listeners; a recycled row drops its earlier ones.
        T item = getCurrentList().get(position);
        if (item == null) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        onBindViewHolder(holder, item);
        if (onItemClickListener != null) {
            // The lambda keeps the holder and item from this bind, so a click reports the item
            // that was bound then.
            holder.itemView.setOnClickListener(v -> onItemClickListener.itemClick(holder, item));
        }
        if (null != itemLongClickListener) {
            holder.itemView.setOnLongClickListener(v -> itemLongClickListener.itemLongClick(holder, item));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry in the current list, null entries included.
        return super.getItemCount();
    }
}
