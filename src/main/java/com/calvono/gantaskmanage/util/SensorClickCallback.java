/*
 * Callback for a tap on a sensor's video, passing that camera's index code.
 */
package com.calvono.gantaskmanage.util;

public interface SensorClickCallback {
    void onVideoClick(String cameraIndexCode);
}
