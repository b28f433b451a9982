/*
 * Supplies a value on demand. The guards in BindingAction and BindingConsumer call it each time
 * they need a fresh answer.
 */
package com.renrirex.xm.base.core.binding;

/**
 * 返回值的function，返回值类型泛型T
 *
 */
public interface BindingFunction<T> {
    T call();

}
