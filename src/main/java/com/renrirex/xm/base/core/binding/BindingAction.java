/*
 * Wraps a command with no arguments and an optional guard so a layout can run it. execute asks the
 * guard on every call and runs the command only when the guard allows it.
 */
package com.renrirex.xm.base.core.binding;

/**
 * 绑定Action命令
 */
public class BindingAction {
    // 执行函数
    private final Action execute;
    // 控制是否执行
    private BindingFunction<Boolean> canExecute;
    public BindingAction(Action execute) {
        this.execute = execute;
    }
    public BindingAction(Action execute, BindingFunction<Boolean> canExecute) {
        this.execute = execute;
        this.canExecute = canExecute;
    }
    public void execute() {
        if (execute != null && canExecute()) {
            execute.call();
        }
    }
    private boolean canExecute() {
        if (canExecute == null) {
            return true;
        }
        // The guard is asked again on each call. A guard that returns null throws
        // NullPointerException when the result is unboxed.
        return canExecute.call();
    }

    /**
     * 执行函数
     */
    public interface Action {
        void call();
    }
}
