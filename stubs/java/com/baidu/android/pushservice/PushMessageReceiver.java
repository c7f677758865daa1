/*
 * Stand-in for Baidu Push SDK's PushMessageReceiver: a BroadcastReceiver that turns a
 * PushConstants.ACTION_RECEIVE broadcast into a callback, chosen by the string extra "method":
 *   onBind     error_code (int), app_id, user_id, channel_id, request_id (sent by PushManager)
 *   onMessage  title, content
 * A message is delivered by sending that action to the app's package with method "onMessage".
 * The other callbacks are the app's to implement; nothing here sends them.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String title, String content);

    public abstract void onNotificationArrived(Context context, String title, String content, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String content, String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        if ("onBind".equals(method)) {
            onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                    intent.getStringExtra("channel_id"), intent.getStringExtra("request_id"));
        } else if ("onMessage".equals(method)) {
            onMessage(context, intent.getStringExtra("title"), intent.getStringExtra("content"));
        }
    }
}
