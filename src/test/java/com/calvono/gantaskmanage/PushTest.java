package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 24: the push channel is bound with the server for the logged-in user, and a message's notification opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static JsonObject phone(String channelId) {
        for (JsonElement phone : AppDriver.server().data().getAsJsonArray("phones")) {
            if (channelId.equals(phone.getAsJsonObject().get("channelId").getAsString())) {
                return phone.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void firstLogInBindsTheChannelForThatUser() {
        AppDriver.loggedIn();
        String channelId = RuntimeEnvironment.getApplication().getSharedPreferences("baidu_push", Context.MODE_PRIVATE)
                .getString("channel_id", "");
        AppDriver.waitFor(() -> phone(channelId) != null, 15000);
        assertEquals("Android", phone(channelId).get("phoneType").getAsString());
        assertEquals("u1", phone(channelId).get("userId").getAsString());
    }

    @Test
    public void messageNotificationOpensItsPage() throws Exception {
        Activity main = AppDriver.loggedIn();
        JsonObject message = new JsonObject();
        message.addProperty("title", "新的待办");
        message.addProperty("description", "九月计量支付申请");
        message.addProperty("url", "https://portal.example/workflow/#/task?id=T3");
        main.sendBroadcast(new Intent(PushConstants.ACTION_RECEIVE).setPackage(main.getPackageName())
                .putExtra("method", "onMessage").putExtra("title", message.toString()));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 5000);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("新的待办", shadowOf(notification).getContentTitle().toString());
        assertEquals("九月计量支付申请", shadowOf(notification).getContentText().toString());
        notification.contentIntent.send();
        Intent page = AppDriver.nextIntent();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/workflow/#/task?id=T3&type=daiban&token=" + SPUtils.get(main, "token", ""),
                page.getStringExtra("url"));
    }
}
