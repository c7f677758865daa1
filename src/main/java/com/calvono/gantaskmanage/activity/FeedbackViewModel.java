/*
 * View model for the feedback screen; its only behavior is backClick, a bound command that calls
 * finish() to close the hosting screen.
 */
package com.calvono.gantaskmanage.activity;

import android.app.Application;

import com.calvono.gantaskmanage.base.BaseViewModel;
import com.calvono.gantaskmanage.bindingAdapter.BindingAction;
import com.calvono.gantaskmanage.bindingAdapter.BindingCommand;

public class FeedbackViewModel extends BaseViewModel {

    public FeedbackViewModel(Application application) {
        super(application);
    }

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
