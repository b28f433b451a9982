/*
 * Declares two item callbacks: one keyed by a string with optional extra arguments, one by list
 * position.
 */
package com.renrirex.feature.common.picture;

public interface AdapterOnItemOperate {
    void onItemClick(String item, Object... args);

    void onItemOperate(int position);
}
