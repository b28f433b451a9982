/*
 * Shows each FeatureInfo as one text row inflated from item_feature and, on a row click, runs that
 * feature's BindingAction. Diffing uses the shared callback from DiffUtils, and row views are
 * cached in FeatureHolder.
 */
package com.renrirex.feature.appstore.entity.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.FeatureInfo;
import com.renrirex.xm.base.core.base.BaseRecyclerAdapter;

public class FeatureAdapter extends BaseRecyclerAdapter<FeatureInfo, FeatureAdapter.FeatureHolder> {


    public FeatureAdapter(Context context) {
        super(context, DiffUtils.getInstance().getFeatureItemCallback());
    }

    @Override
    public int bindLayout() {
        return R.layout.item_feature;
    }

    @Override
    public FeatureHolder createViewHolder(View itemView) {
        return new FeatureHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FeatureHolder holder, FeatureInfo data) {
        holder.btnFeature.setText(data.getFeatureName());
        // Registered on every bind through the base adapter; the handler receives the clicked item
        // and does nothing when its BindingAction is null.
        setOnItemClickListener((itemHolder, item) -> {
            if (item.getBindingAction() != null) {
                item.getBindingAction().execute();
            }
        });
    }

    public static class FeatureHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView btnFeature;

        public FeatureHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only has to set the text.
            btnFeature = itemView.findViewById(R.id.btn_feature);
        }
    }
}
