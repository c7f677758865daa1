/*
 * Wraps either a no-argument action or a one-argument consumer, plus an optional guard, so binding
 * adapters can call view-model code. execute() runs only the action and execute(T) runs only the
 * consumer, each only after the guard passes.
 */
package com.calvono.gantaskmanage.bindingAdapter;

//这是一个万能的命令类,传入不同的运行对象,来执行不同的call
public class BindingCommand<T> {
    private BindingAction execute;
    private BindingFunction<Boolean> canExecute;
    private BindingConsumer<T> consumer;

    /**
     * 无参数的命令
     */
    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    /**
     * 带执行条件的命令
     */
    public BindingCommand(BindingAction execute, BindingFunction<Boolean> canExecute) {
        this.execute = execute;
        this.canExecute = canExecute;
    }

    public BindingCommand(BindingConsumer<T> consumer, BindingFunction<Boolean> canExecute) {
        this.consumer = consumer;
        this.canExecute = canExecute;
    }

    /**
     * 执行命令
     */
    public void execute() {
        // A command built with a consumer does nothing here, and the guard is asked only when
        // there is an action to run.
        if (execute != null && canExecute()) {
            execute.call();
        }
    }

    /**
     * 执行指定T参数的命令
     */
    public void execute(T parameter) {
        if (consumer != null && canExecute()) {
            consumer.call(parameter);
        }
    }

    /**
     * 是否执行命令
     */
    private boolean canExecute() {
        // With no guard, the command is always allowed to run.
        if (canExecute == null) {
            return true;
        }
        return canExecute.call();
    }
}
