// Stand-in for Intercom's push client (see ../Intercom.java). A push is Intercom's when its "receiver" is
// "intercom_sdk"; it is shown as a notification (author as title, message as text) that opens the app, and
// the device's push token is kept in the app's preferences.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Map;

public final class IntercomPushClient {
    private static final String CHANNEL_ID = "intercom_chat_replies_channel";

    public boolean isIntercomPush(Map<String, String> message) {
        return "intercom_sdk".equals(message.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> message) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Chat replies", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, CHANNEL_ID)
            .setSmallIcon(application.getApplicationInfo().icon)
            .setContentTitle(message.get("author_name"))
            .setContentText(message.get("message"))
            .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(application, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        String conversation = message.get("conversation_id");
        manager.notify(conversation == null ? 0 : conversation.hashCode(), builder.build());
    }

    public void sendTokenToIntercom(Application application, String token) {
        application.getSharedPreferences("intercom_push", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }
}
