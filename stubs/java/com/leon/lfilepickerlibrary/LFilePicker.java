/* Stand-in for LFilePicker 1.x's LFilePicker: starts LFilePickerActivity for the caller's request code. */
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private boolean mutilyMode = true;
    private String[] fileFilter;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withMutilyMode(boolean mutilyMode) {
        this.mutilyMode = mutilyMode;
        return this;
    }

    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    /**
     * No check here that an activity was given; LFilePicker throws a RuntimeException in that case
     * instead.
     */
    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_MULTIPLE, mutilyMode);
        intent.putExtra(LFilePickerActivity.EXTRA_FILTER, fileFilter);
        activity.startActivityForResult(intent, requestCode);
    }
}
