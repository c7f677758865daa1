/*
 * A no-argument supplier, which BindingCommand uses as its Boolean guard.
 */
package com.calvono.gantaskmanage.bindingAdapter;

//Represents a function that accepts no arguments and produces a result.
public interface BindingFunction<T> {
    T call();
}
