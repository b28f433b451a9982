/*
 * Lets an adapter that is not a ListAdapter still receive lists from the submitList binding
 * attribute.
 */
package com.renrirex.xm.base.core.binding.adapter;

import java.util.List;

/**
 * 重写一个ListAdapter接口
 */
public interface XMListAdapter {
    void submitList(List<?> list);
}
