/*
 * Shows a list of items of type M in a RecyclerView, where each row's layout is inflated through
 * data binding and subclasses choose the layout and fill in the fields. ListAdapter compares each
 * submitted list with the given item callback. onCreateViewHolder inflates a binding for the view
 * type and keeps it in the holder. onBindViewHolder passes that binding and the item to
 * onBindItem, wires whole-row click and long-click callbacks, then flushes pending bindings. The
 * listeners are read when an event fires, not when a row is bound, so they can be set or replaced
 * at any time.
 */
package com.renrirex.xm.base.core.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * DataBinding 数据绑定Adapter封装
 *
 * @param <M> 数据源类型
 * @param <V> 布局中ViewDataBinding 类名
 */
public abstract class BaseDataBindingAdapter<M, V extends ViewDataBinding> extends ListAdapter<M, BaseDataBindingAdapter.BaseBindingViewHolder<V>> {
    protected Context mContext;
    private final LayoutInflater layoutInflater;
    protected OnItemClickListener<M> mOnItemClickListener; // item整体点击事件
    protected OnItemLongClickListener<M> mOnItemLongClickListener; // item整体长按事件

    public BaseDataBindingAdapter(Context context, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * item整体点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener<M> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * item整体长按事件监听器
     */
    public void setOnItemLongClickListener(OnItemLongClickListener<M> listener) {
        this.mOnItemLongClickListener = listener;
    }

    @Override
    public void submitList(@Nullable List<M> list) {
        // After the list is committed, a new copy of it is submitted, so the adapter ends up
        // holding its own list instance. If the caller later changes its list and submits the same
        // reference again, a diff still runs, because that reference differs from the held copy. A
        // null list becomes an empty copy.
        super.submitList(list, () -> {
            List<M> listCopy = list == null ? new ArrayList<>() : new ArrayList<>(list);
            super.submitList(listCopy);
        });
    }

    @NonNull
    @Override
    public BaseBindingViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout through getLayoutResId. The row is not attached to the
        // parent here because RecyclerView adds it itself.
        V binding = DataBindingUtil.inflate(layoutInflater, getLayoutResId(viewType), parent, false);
        return new BaseBindingViewHolder<>(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseBindingViewHolder<V> holder, int position) {
        V mBinding = holder.binding;
        // getItem reads from the list that is currently committed, so position must be within that
        // list's bounds.
        M item = getItem(position);
        onBindItem(mBinding, item, holder);
        // 设置条目点击事件
        RxView.clicks(holder.itemView).throttleFirst(200,TimeUnit.MILLISECONDS)
                .subscribe(unit -> {if (mOnItemClickListener != null){
                    // Position is read at click time, not at bind time, so it matches the item
                    // after later inserts or moves. Clicks within 200 ms of an accepted one are
                    // dropped. A row being removed or awaiting an update has no position and is ignored.
                    int adapterPosition = holder.getBindingAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION)
                        mOnItemClickListener.onItemClick(holder.itemView.getId(), getItem(adapterPosition), adapterPosition);}
                });

        // The long press is consumed only when a listener is set, even for a row with no position.
        // With no listener it returns false, so the press passes on to other handling.
        holder.itemView.setOnLongClickListener(v->{if (mOnItemLongClickListener != null) {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION)
                mOnItemLongClickListener.onItemLongClick(holder.itemView.getId(), getItem(adapterPosition),
                        adapterPosition);
            return true;
        }
            return false;
        });

        // 立即执行binding.xml文件中未决绑定
        if (mBinding != null) {
            // Applies the variables set in onBindItem now rather than on the next frame, so the
            // row has its final content before it is measured and drawn.
            mBinding.executePendingBindings();
        }

    }

    /**
     * 实现该方法以获取binding布局
     */
    @LayoutRes
    protected abstract int getLayoutResId(int viewType);

    /**
     * 重写以设置item数据绑定
     */
    protected abstract void onBindItem(V binding, M item, RecyclerView.ViewHolder holder);

    public static class BaseBindingViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public V binding;

        BaseBindingViewHolder(View itemView, V binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    /**
     * item整体单击事件回调
     */
    public interface OnItemClickListener<M> {
        void onItemClick(final int viewId, M data, final int position);
    }

    /**
     * item整体长按事件回调
     */
    public interface OnItemLongClickListener<M> {
        void onItemLongClick(final int viewId, M data, final int position);
    }
}
