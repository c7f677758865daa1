/*
 * A one-argument action that BindingCommand.execute(T) runs with the bound value.
 */
package com.calvono.gantaskmanage.bindingAdapter;

/**
 * 带参数的命令
 */
public interface BindingConsumer<T> {
    void call(T t);
}
