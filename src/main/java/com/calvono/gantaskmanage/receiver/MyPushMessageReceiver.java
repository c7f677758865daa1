/*
 * Handles the push service's callbacks. After a successful bind it sends the channel id, together
 * with the locally saved user id, to the app server. When a pass-through message arrives, it
 * parses the title as JSON and posts a notification that opens WebviewActivity. The static id
 * counter is shared across messages, so each notification and its PendingIntent get their own id.
 * The remaining callbacks only log or do nothing.
 */
package com.calvono.gantaskmanage.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.model.Message;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public class MyPushMessageReceiver extends PushMessageReceiver {

    /**
     * Static, so it outlives each receiver instance for as long as the process lives. It starts at
     * 1 and only advances after a notification is posted, so a message that fails reuses the same
     * value.
     */
    public static int id = 1;

    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        Log.d("feiyu", "onBind invoked errorCode:" + errorCode);

        // Only a zero errorCode comes with a usable channelId. On any other value nothing is sent
        // to the server.
        if (errorCode == 0) {
            // 将channel id与本地保存的用户id一起上报服务端
            JsonObject jsonObject = new JsonObject();
            // user_id is read with an empty-string default, so a bind that happens before any id
            // is saved sends an empty userId.
            jsonObject.addProperty("userId", (String) SPUtils.get(context, "user_id", ""));
            jsonObject.addProperty("channelId", channelId);
            jsonObject.addProperty("phoneType", "Android");
            // The body is the JSON object's text, for example
            // {"userId":"u1","channelId":"c9","phoneType":"Android"}.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Retrofit retrofit = MyRetrofit.retrofit();
            ApiStore apiStore = retrofit.create(ApiStore.class);
            // The user id goes both into the call argument and into the body. Every callback of
            // the Observer is empty, so a failed upload is neither reported nor retried here.
            apiStore.bindChannelID((String) SPUtils.get(context, "user_id", ""), body).subscribe(new Observer<Result>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Result result) {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context 上下文
     * @param title   推送的消息（JSON格式）
     * @param content 推送的自定义内容
     */
    @Override
    public void onMessage(Context context, String title, String content) {
        Log.d("feiyu", "onMessage " + title + " " + content);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification must name an existing channel. Creating my_channel_01 on
        // every message is allowed, because re-creating an existing channel does not reset the
        // user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("my_channel_01", "通知消息", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // Any exception lands in the catch and is only printed, for example from malformed JSON,
        // or from a null or empty title that makes msg null. The message is then dropped without a
        // notification, and id is not advanced.
        try {

            Gson gson = new Gson();
            // The JSON comes in title, not in content. Message supplies the url, the heading and
            // the description text.
            Message msg = gson.fromJson(title, Message.class);
            Intent intent = new Intent(context, WebviewActivity.class);
            // The extra parameters begin with &, so they extend a query the url already has: a url
            // ending in page?id=5 becomes page?id=5&type=daiban&token=<saved token>. With no saved
            // token, the url ends in token=.
            intent.putExtra("url", msg.getUrl() + "&type=daiban&token=" + SPUtils.get(context, "token", ""));
            // Because id serves as the request code and FLAG_CANCEL_CURRENT is set, each
            // notification keeps its own intent, and tapping an older one still opens its own url
            // instead of the newest extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            Notification notification = new NotificationCompat.Builder(context, "my_channel_01")
                    .setContentTitle(msg.getTitle())
                    .setContentText(msg.getDescription())
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .build();
            // The post comes before the increment, so the next message gets a fresh id instead of
            // replacing this notification.
            manager.notify(id,notification);
            id++;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 接收通知到达的函数。
     *
     * @param context 上下文
     * @param title   推送的通知的标题
     * @param content 推送的消息
     */
    @Override
    public void onNotificationArrived(Context context, String title, String content, String customContentString) {

    }

    /**
     * 接收通知点击的函数。
     *
     * @param context 上下文
     * @param title   推送的通知的标题
     * @param content 推送的通知的内容
     */
    @Override
    public void onNotificationClicked(Context context, String title, String content, String customContentString) {
        Log.d("feiyu", "onNotificationClicked " + title + " " + content + " " + customContentString);
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param successTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                          String requestId) {

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param successTags 成功删除的tag
     * @param failTags   删除失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                          String requestId) {
        Log.d("feiyu", "onDelTags");
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List tags, String requestId) {
        Log.d("feiyu", "onListTags");
    }

    /**
     * 接收解绑函数返回值的函数
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示从云推送解绑定成功；非0表示失败。可通过PushManager.getErrorText(errorCode)来获取具体原因
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Log.d("feiyu", "onUnbind");
    }

}
