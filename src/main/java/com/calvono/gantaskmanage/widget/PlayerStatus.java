/*
 * Six states a video player can be in; the enum holds no data or behaviour.
 */
package com.calvono.gantaskmanage.widget;

public enum PlayerStatus {
    IDLE,
    LOADING,
    SUCCESS,
    STOPPING,
    FAILED,
    EXCEPTION
}
