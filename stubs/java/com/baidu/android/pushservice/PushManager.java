/*
 * Stand-in for Baidu Push SDK's PushManager (a push cloud client). startWork binds at once: the
 * channel id and user id are generated on first use and kept in the "baidu_push" preferences, and
 * the bind result goes to the app's receivers as a PushConstants.ACTION_RECEIVE broadcast to the
 * package with method "onBind" (error_code 0 with app_id = the API key, user_id, channel_id,
 * request_id; error_code 30600 and no ids when the API key is empty).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra("method", "onBind")
                .putExtra("request_id", String.valueOf(System.currentTimeMillis()));
        if (TextUtils.isEmpty(apiKey)) {
            intent.putExtra("error_code", 30600);
        } else {
            SharedPreferences prefs = context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
            if (!prefs.contains("channel_id")) {
                Random random = new Random();
                prefs.edit()
                        .putString("channel_id", String.valueOf(Math.abs(random.nextLong())))
                        .putString("user_id", String.valueOf(Math.abs(random.nextLong())))
                        .apply();
            }
            intent.putExtra("error_code", 0)
                    .putExtra("app_id", apiKey)
                    .putExtra("user_id", prefs.getString("user_id", null))
                    .putExtra("channel_id", prefs.getString("channel_id", null));
        }
        context.sendBroadcast(intent);
    }
}
