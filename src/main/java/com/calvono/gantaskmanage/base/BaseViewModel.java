/*
 * View model base that lets subclasses ask for UI actions without holding an activity. Each method
 * sets a value on a LiveData that BaseActivity observes and turns into a dialog call, finish or
 * startActivity. setValue has to be called on the main thread.
 */
package com.calvono.gantaskmanage.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public class BaseViewModel extends AndroidViewModel {
    public static final String CLASS = "CLASS";
    public static final String BUNDLE = "BUNDLE";

    protected BaseModel model;

    /**
     * These fields are package-private, so BaseActivity observes them directly while subclasses
     * elsewhere go through the methods below.
     */
    final MutableLiveData<String> showDialogEvent = new MutableLiveData<>();
    final MutableLiveData<Boolean> dismissDialogEvent = new MutableLiveData<>();
    final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
    final MutableLiveData<Map<String, Object>> startActivityEvent = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public BaseViewModel(@NonNull Application application, BaseModel model) {
        super(application);
        this.model = model;
    }

    public void showDialog(String title) {
        showDialogEvent.setValue(title);
    }

    public void dismissDialog() {
        dismissDialogEvent.setValue(true);
    }

    public void finish() {
        finishEvent.setValue(true);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        // BaseActivity reads these keys back, and BUNDLE is left out when null so that its
        // containsKey check skips putExtras.
        Map<String, Object> params = new HashMap<>();
        params.put(CLASS, clz);
        if (bundle != null) {
            params.put(BUNDLE, bundle);
        }
        startActivityEvent.setValue(params);
    }
}
