/*
 * Same guarded command as BindingAction, except the command takes one argument, which execute
 * passes through unchanged. A null consumer makes execute do nothing.
 */
package com.renrirex.xm.base.core.binding;

/**
 * 带有一个泛型参数
 *
 */
public class BindingConsumer<T> {

    private final Consumer<T> consumer;
    // 控制是否执行
    private BindingFunction<Boolean> canExecute;
    public BindingConsumer(Consumer<T> consumer) {
        this.consumer = consumer;
    }
    public BindingConsumer(Consumer<T> consumer, BindingFunction<Boolean> canExecute) {
        this.consumer = consumer;
        this.canExecute = canExecute;
    }
    public void execute(T parameter) {
        //Action不为空且Action是否可执行
        if (consumer != null && canExecute()) {
            consumer.call(parameter);
        }
    }
    private boolean canExecute() {
        if (canExecute == null) {
            return true;
        }
        // The guard is asked on every execute. A null Boolean from it throws NullPointerException
        // when unboxed.
        return canExecute.call();
    }

    public interface Consumer<T> {
        void call(T parameter);
    }
}
