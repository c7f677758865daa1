/*
 * Stand-in for Baidu Push SDK's PushConstants. ACTION_RECEIVE is this stand-in's own action: the
 * app's PushMessageReceiver subclass is declared in the manifest for it, and every push event
 * (bind result, message, notification, tag results) is a broadcast of it to the app's package,
 * described in PushMessageReceiver.
 */
package com.baidu.android.pushservice;

public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
}
