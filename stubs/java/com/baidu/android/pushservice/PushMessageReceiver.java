/*
 * Stand-in for Baidu Push SDK's PushMessageReceiver: a BroadcastReceiver that turns a
 * PushConstants.ACTION_RECEIVE broadcast into one callback, chosen by the string extra "method":
 *   onBind                 error_code (int), app_id, user_id, channel_id, request_id
 *   onUnbind               error_code, request_id
 *   onMessage              title, content
 *   onNotificationArrived  title, content, custom_content
 *   onNotificationClicked  title, content, custom_content
 *   onSetTags / onDelTags  error_code, success_tags, fail_tags (string array lists), request_id
 *   onListTags             error_code, tags (string array list), request_id
 * A message is delivered by sending that action to the app's package with method "onMessage".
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
        int errorCode = intent.getIntExtra("error_code", 0);
        String requestId = intent.getStringExtra("request_id");
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String customContent = intent.getStringExtra("custom_content");
        if ("onBind".equals(method)) {
            onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                    intent.getStringExtra("channel_id"), requestId);
        } else if ("onUnbind".equals(method)) {
            onUnbind(context, errorCode, requestId);
        } else if ("onMessage".equals(method)) {
            onMessage(context, title, content);
        } else if ("onNotificationArrived".equals(method)) {
            onNotificationArrived(context, title, content, customContent);
        } else if ("onNotificationClicked".equals(method)) {
            onNotificationClicked(context, title, content, customContent);
        } else if ("onSetTags".equals(method)) {
            onSetTags(context, errorCode, intent.getStringArrayListExtra("success_tags"),
                    intent.getStringArrayListExtra("fail_tags"), requestId);
        } else if ("onDelTags".equals(method)) {
            onDelTags(context, errorCode, intent.getStringArrayListExtra("success_tags"),
                    intent.getStringArrayListExtra("fail_tags"), requestId);
        } else if ("onListTags".equals(method)) {
            onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
        }
    }
}
