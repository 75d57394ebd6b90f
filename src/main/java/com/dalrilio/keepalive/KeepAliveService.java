/*
 * Keeps the app running in the background as a foreground service with an ongoing, low-importance
 * notification. The channel is created in onCreate before the first startForeground call. Every
 * start request rebuilds the notification and calls startForeground again with the same id, so the
 * shown notification is replaced rather than added. Tapping the notification opens the app's
 * launch activity.
 */
package com.dalrilio.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 前台服务：以常驻通知保持应用在后台运行。
 */
public class KeepAliveService extends Service {

    private static final String CHANNEL_ID = "sxzm_keepalive";
    private static final int NOTIFY_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is only driven by start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createChannel();
        startForeground(NOTIFY_ID, buildNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 确保前台通知
        startForeground(NOTIFY_ID, buildNotification());
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    private void createChannel() {
        // Notification channels exist only from API 26; below that the builder needs none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel ch = KeepAliveNotificationApi.newChannel(CHANNEL_ID, "后台运行", NotificationManager.IMPORTANCE_LOW);
            ch.setDescription("保持任务进行中");
            ch.setShowBadge(false);
            nm.createNotificationChannel(ch);
        }
    }

    private Notification buildNotification() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pi = PendingIntent.getActivity(this, 0, launchIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        int smallIcon = getApplicationInfo().icon;
        // An icon id of 0 means the application declares no icon, so a platform icon is used.
        if (smallIcon == 0) smallIcon = android.R.drawable.ic_menu_info_details;

        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ? KeepAliveNotificationApi.newBuilder(this, CHANNEL_ID)
            : new Notification.Builder(this);

        builder.setSmallIcon(smallIcon)
            .setContentTitle("赏心赚目")
            .setContentText("应用正在后台运行，任务不会中断")
            .setContentIntent(pi)
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_SERVICE);

        return builder.build();
    }
}
