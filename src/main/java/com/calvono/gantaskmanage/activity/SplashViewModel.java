/*
 * Splash view model with no state of its own; it only passes the Application to BaseViewModel.
 */
package com.calvono.gantaskmanage.activity;

import android.app.Application;

import com.calvono.gantaskmanage.base.BaseViewModel;

public class SplashViewModel extends BaseViewModel {

    public SplashViewModel(Application application) {
        super(application);
    }
}
