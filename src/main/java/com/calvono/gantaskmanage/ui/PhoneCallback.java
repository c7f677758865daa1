/*
 * Receives a phone number that has passed the dialog's format check.
 */
package com.calvono.gantaskmanage.ui;

public interface PhoneCallback {
    void inputPhone(String phone);
}
