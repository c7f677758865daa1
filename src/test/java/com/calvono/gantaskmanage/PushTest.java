/*
 * Tests of the push channel. After login, the server's phones list must gain an entry for the
 * Baidu push channel id stored on the device, tagged Android and u1. push fakes an incoming
 * message by broadcasting the push service's receive action to the app, then finds the resulting
 * notification by its content text. Because of that lookup, each message in a test needs its own
 * description. The last test follows the earlier of two notifications to its web page.
 */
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

/** Job 24: the push channel is bound with the server for the logged-in user, and a message's notification opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Searches the server's phones array for the channel id and returns null while it is not bound
     * yet. The waitFor callers treat that null as "not ready".
     */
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
        // The channel id the push setup saved under channel_id in the baidu_push preferences file.
        String channelId = RuntimeEnvironment.getApplication().getSharedPreferences("baidu_push", Context.MODE_PRIVATE)
                .getString("channel_id", "");
        AppDriver.waitFor(() -> phone(channelId) != null, 15000);
        assertEquals("Android", phone(channelId).get("phoneType").getAsString());
        assertEquals("u1", phone(channelId).get("userId").getAsString());
    }

    /** Pushes a message and returns the notification it shows. */
    private static Notification push(Activity main, String description, String url) {
        // The message is sent as JSON in the title extra, with method set to onMessage. setPackage
        // addresses the broadcast to this app only.
        JsonObject message = new JsonObject();
        message.addProperty("title", "新的待办");
        message.addProperty("description", description);
        message.addProperty("url", url);
        main.sendBroadcast(new Intent(PushConstants.ACTION_RECEIVE).setPackage(main.getPackageName())
                .putExtra("method", "onMessage").putExtra("title", message.toString()));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda hand back its match. It keeps the last notification
        // whose text equals description, and stays null if none appears before the wait ends.
        Notification[] shown = new Notification[1];
        AppDriver.waitFor(() -> {
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                if (description.equals(String.valueOf(shadowOf(notification).getContentText()))) {
                    shown[0] = notification;
                }
            }
            return shown[0] != null;
        }, 5000);
        return shown[0];
    }

    @Test
    public void messageNotificationOpensItsPage() throws Exception {
        Activity main = AppDriver.loggedIn();
        Notification notification = push(main, "九月计量支付申请", "https://portal.example/workflow/#/task?id=T3");
        push(main, "十月计量支付申请", "https://portal.example/workflow/#/task?id=T4");
        assertEquals("新的待办", shadowOf(notification).getContentTitle().toString());
        // the earlier of two notifications still opens its own page
        notification.contentIntent.send();
        // The page URL is the message url with &type=daiban&token=<stored token> appended, and it
        // must be T3's url, not that of the later T4 message.
        Intent page = AppDriver.nextIntent();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/workflow/#/task?id=T3&type=daiban&token=" + SPUtils.get(main, "token", ""),
                page.getStringExtra("url"));
    }
}
