/*
 * Receives HMS push callbacks. A refreshed push token is uploaded to the server under the stored
 * login token, and each data message whose payload is valid JSON becomes a PushMessage that is
 * posted as a system notification. doNotify fetches the NotificationManager on first use and, on
 * Android O and later, creates the message channel once per service instance before it builds the
 * notification. makeIntent supplies a broadcast PendingIntent that hands the parsed message to
 * NotificationBroadcastReceiver when the user taps the notification. Every notification uses id 0,
 * so a new push replaces the one shown before.
 */
package com.elvario.taoanservice.management.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.PushMessage;
import com.elvario.taoanservice.management.entity.PushTokenModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.receivers.NotificationBroadcastReceiver;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.GsonTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class TaoAnMessageService extends HmsMessageService {
    private static final String TAG = "HmsMessageService";

    /**
     * Looked up on the first doNotify call and reused for later pushes.
     */
    private NotificationManager notificationManager;
    /**
     * Set once the channel exists, so later pushes handled by the same service instance skip
     * creating it again; a new instance starts at false and creates it once more.
     */
    private boolean isCreateChannel = false;
    private final static String NOTIFICATION_CHANNEL_NAME = "淘安服务消息";

    /**
     * The push token is sent only when it is non-empty and a login access token is saved; with no
     * login the new token is dropped here and not kept for later.
     */
    @Override
    public void onNewToken(String newToken) {
        if (!TextUtils.isEmpty(newToken)) {
            String token = SharedPreferenceTool.getAccessToken(getApplicationContext());
            if (TextUtils.isEmpty(token)) {
                return;
            }

            // The saved access token goes in the X-Auth-Token header, so the upload is tied to the
            // logged-in account.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", token);

            try {
                // The upload result is only logged; nothing retries on failure.
                ApiTool.uploadToken(getApplicationContext(), headers, new PushTokenModel(newToken), true, new RestCallback() {
                    @Override
                    public void success(Object obj) {
                        Log.e("Service token success", "token uploaded");
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        Log.e("Service token failed", error.getError());
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only the data payload is used: an empty payload or one that GsonTool.isGoodJson rejects
     * shows no notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Determine whether a message contains data.
        Log.e(TAG, "Message data payload: " + message.toString());
        if (message.getData().length() > 0) {
            if (GsonTool.isGoodJson(message.getData())) {
                Log.e(TAG, "Message data payload: " + message.getData());
                doNotify(GsonTool.fromJson(message.getData(), PushMessage.class));
            }
        }
    }

    /**
     * Builds and posts one notification per message, using the message title as the title and its
     * body as the text.
     */
    private void doNotify(PushMessage obj) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification.Builder builder = null;
        // From Android O a notification must name a channel, so the channel-aware builder is used
        // there; older versions take the plain builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name plus ".message"; for package "a.b" it is
            // "a.b.message".
            String channelId = getPackageName() + ".message";
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启通知指示灯
                notificationChannel.setLightColor(Color.BLUE); //指示灯颜色
                notificationChannel.setShowBadge(true); //在桌面图标上显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_question)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo2))
                .setContentTitle(obj.getTitle())
                .setContentText(obj.getBody())
                .setWhen(System.currentTimeMillis())
        ;

        Notification notification = null;
        // build() exists from Jelly Bean onward; earlier versions use getNotification() for the
        // same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.setContentIntent(makeIntent(obj)).build();
        } else {
            notification = builder.setContentIntent(makeIntent(obj)).getNotification();
        }
        // Id 0 matches the NOTIFY_ID extra put in makeIntent, which the receiver uses to cancel
        // this notification after a tap.
        notificationManager.notify(0, notification);
    }

    /**
     * Wraps the parsed message in a broadcast intent with action "notification_clicked", so
     * tapping the notification delivers it to NotificationBroadcastReceiver.
     */
    private PendingIntent makeIntent(PushMessage obj) {
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("NOTIFY_ID", 0);
        intent.putExtra("NOTIFY_DATA", obj);
        // Request code 0 and an unchanged intent mean every push gets the same PendingIntent;
        // FLAG_UPDATE_CURRENT gives it this push's extras. FLAG_ONE_SHOT lets it fire only once.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
