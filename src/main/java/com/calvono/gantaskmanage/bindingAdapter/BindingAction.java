/*
 * A no-argument action that BindingCommand.execute() runs.
 */
package com.calvono.gantaskmanage.bindingAdapter;

//Binding.call()方法:
//Runs this action.
//所以这个接口就代表了一个动作,带有一个call的空方法
public interface BindingAction {
    void call();
}
