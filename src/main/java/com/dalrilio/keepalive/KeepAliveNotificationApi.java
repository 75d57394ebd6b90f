/*
 * Holds the API 26 channel and builder constructors, so KeepAliveService reaches them only behind
 * its own SDK_INT check.
 */
package com.dalrilio.keepalive;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

final class KeepAliveNotificationApi {
    private KeepAliveNotificationApi() {
    }

    /**
     * TargetApi only silences the lint warning; callers must check the version.
     */
    @TargetApi(Build.VERSION_CODES.O)
    static NotificationChannel newChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }

    @TargetApi(Build.VERSION_CODES.O)
    static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
