/*
 * Called when a cancelable progress dialog is cancelled, so the owner can stop its work.
 */
package com.calvono.gantaskmanage.retrofit;

public interface ProgressCancelListener {
    void onCancelProgress();
}
