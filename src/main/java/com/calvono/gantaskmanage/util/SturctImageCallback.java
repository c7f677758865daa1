/*
 * Callback for a tap on a structure image, passing the URL and name that StructImagePopup takes.
 */
package com.calvono.gantaskmanage.util;

public interface SturctImageCallback {
    void onStructImageClick(String url, String structName);
}
