/*
 * Posts notifications that open a given activity intent when tapped. The manager and, on Android O
 * and later, a default channel are created lazily on the first call and kept in static fields.
 * Every failure while building or posting is caught and printed.
 */
package cn.fendedex.zuhao.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import cn.fendedex.base.AppContext;
import cn.fendedex.zuhao.R;

public class NotificationUtil {
    private static NotificationManager notificationManager;
    private static String channelId;
    private static int counter = 0;

    /**
     * channelId is set only on O and later. Below O it stays null, so this method runs again on
     * every notification and does nothing.
     */
    private static void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "cn.fendedex.assistant.notification.channel.id.default";
            // The user-visible name of the channel.
            CharSequence name = "default";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            // Configure the notification channel.
            channel.enableLights(true);

            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
        }
    }


    public static void showNotification(@NonNull String title, @NonNull String bodyText, @NonNull Intent intent) {
        // Ids start at 1001 and grow by one per call, so each notification gets its own id and
        // does not replace an earlier one. The counter lives only in memory and starts over in a
        // new process.
        showNotificationWithId(1000 + (++counter), title, bodyText, intent);
    }


    public static void showNotificationWithId(int notificationId, @NonNull String title, @NonNull String bodyText, @NonNull Intent intent) {
        try {
            // The manager must exist before createChannel runs, because the channel is registered
            // through it.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }

            if (channelId == null) {
                createChannel();
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext(), channelId)
                    .setSmallIcon(R.mipmap.icon_app)
                    .setTicker("您有新的消息")
                    .setContentTitle(title)
                    .setContentText(bodyText)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);

            PendingIntent pi = null;

            if (intent != null) {
                // The notification id doubles as the request code, so FLAG_UPDATE_CURRENT updates
                // only the pending intent with the same id and leaves the extras of other
                // notifications intact.
                pi = PendingIntent.getActivity(AppContext.getContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (pi != null) {
                builder.setContentIntent(pi);
            }

            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
