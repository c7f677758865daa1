/*
 * Receives the entered code once the code input reports that it is complete.
 */
package com.calvono.gantaskmanage.ui;

public interface CodeCallback {
    void inputCodeComplete(String code);
}
