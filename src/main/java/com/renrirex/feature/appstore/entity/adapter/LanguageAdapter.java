/*
 * Lists LanguageDefine entries with a checkmark on the one held in checked, acting as a
 * single-choice picker. A row click moves the selection, redraws every row and then reports the
 * new choice through onChangeListener, while setChecked changes it silently, as for an initial
 * state.
 */
package com.renrirex.feature.appstore.entity.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.appstore.R;
import com.renrirex.xm.base.core.base.BaseRecyclerAdapter;
import com.renrirex.xm.define.LanguageDefine;
import com.renrirex.xm.launcher.Callback1;

public class LanguageAdapter extends BaseRecyclerAdapter<LanguageDefine, LanguageAdapter.LanguageHolder> {
    /**
     * Starts on LANGUAGE_SYSTEM until setChecked or a click changes it.
     */
    private LanguageDefine checked = LanguageDefine.LANGUAGE_SYSTEM;
    private Callback1<LanguageDefine> onChangeListener;

    public LanguageAdapter(Context context) {
        // Rows count as the same item through equals and as unchanged when their getLang values
        // are equal.
        super(context, new DiffUtil.ItemCallback<LanguageDefine>() {
            @Override
            public boolean areItemsTheSame(@NonNull LanguageDefine oldItem, @NonNull LanguageDefine newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull LanguageDefine oldItem, @NonNull LanguageDefine newItem) {
                return oldItem.getLang().equals(newItem.getLang());
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.item_language;
    }

    @Override
    public LanguageHolder createViewHolder(View itemView) {
        return new LanguageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, LanguageDefine data) {
        holder.tvLanguage.setText(data.getLangResId());
        // Compared by reference, so only the exact instance stored in checked shows the checkmark.
        boolean isChecked = checked == data;
        holder.ivChecked.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            checked = data;
            // Rebinds all rows so the previously checked row hides its checkmark; the listener
            // runs only after this.
            notifyDataSetChanged();
            if (null != onChangeListener) {
                onChangeListener.invoke(checked);
            }
        });

    }

    public LanguageDefine getChecked() {
        return checked;
    }

    /**
     * Does not refresh any rows; rows show the new value only when they are next bound.
     */
    public void setChecked(LanguageDefine checked) {
        this.checked = checked;
    }

    /**
     * Replaces any earlier listener; null turns notifications off.
     */
    public void setOnChangeListener(Callback1<LanguageDefine> onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public static class LanguageHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView tvLanguage;
        public AppCompatImageView ivChecked;

        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            tvLanguage = itemView.findViewById(R.id.item_language_tv_language);
            ivChecked = itemView.findViewById(R.id.item_language_iv_checked);

        }
    }
}
