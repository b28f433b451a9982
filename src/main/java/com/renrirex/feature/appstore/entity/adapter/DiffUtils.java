/*
 * Supplies one shared DiffUtil item callback for FeatureInfo lists, which FeatureAdapter passes to
 * its base adapter for diffing list updates.
 */
package com.renrirex.feature.appstore.entity.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.renrirex.feature.appstore.entity.bean.FeatureInfo;

public class DiffUtils {

    private static final DiffUtils S_DIFF_UTILS = new DiffUtils();
    private DiffUtil.ItemCallback<FeatureInfo> featureItemCallback;

    private DiffUtils() {
    }

    public static DiffUtils getInstance() {
        return S_DIFF_UTILS;
    }

    public DiffUtil.ItemCallback<FeatureInfo> getFeatureItemCallback() {
        // Built lazily on the first call and then reused by every caller of the singleton.
        if (featureItemCallback == null) {
            featureItemCallback = new DiffUtil.ItemCallback<FeatureInfo>() {
                @Override
                public boolean areItemsTheSame(@NonNull FeatureInfo oldItem, @NonNull FeatureInfo newItem) {
                    // FeatureInfo does not override equals, so two rows count as the same item
                    // only when they are the same object.
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull FeatureInfo oldItem, @NonNull FeatureInfo newItem) {
                    return oldItem.getFeatureName().equals(newItem.getFeatureName());
                }
            };
        }
        return featureItemCallback;
    }
}
