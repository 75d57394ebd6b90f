/*
 * Checks under Robolectric what KeepAliveService does once it is created and started. It should
 * run in the foreground with one ongoing notification on a low-importance channel that shows no
 * badge. Restarting it must reuse that notification, tapping the notification must open the launch
 * activity, and binding must be refused. Each service test goes through the start helper, and a
 * last test checks that generated resource ids resolve to their compiled names.
 */
package com.dalrilio.keepalive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import com.app.shangxinzhuanmu2.R;
import io.dcloud.PandoraEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    /**
     * Runs create and then onStartCommand with flags 0 and start id 1, so startForeground has
     * already happened before any assertion reads the shadows.
     */
    private KeepAliveService start() {
        return Robolectric.buildService(KeepAliveService.class, null).create().startCommand(0, 1).get();
    }

    @Test
    public void startPutsServiceInForeground() {
        KeepAliveService service = start();
        // The channel id must match the one the service registers, or this returns null and the
        // next line throws.
        NotificationChannel channel = nm.getNotificationChannel("sxzm_keepalive");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertFalse(channel.canShowBadge());
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(nm).getNotification(1001);
        assertNotEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals("赏心赚目", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("应用正在后台运行，任务不会中断", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
    }

    @Test
    public void restartsReplaceTheNotification() {
        KeepAliveService service = start();
        // Both an explicit intent and a null one, as on a sticky restart, must return
        // START_STICKY, and a count of 1 shows each start reposts under id 1001.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(app, KeepAliveService.class), 0, 2));
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 3));
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void tapOpensLaunchActivity() throws Exception {
        start();
        // Sending the pending intent only records the activity on the shadow application, which
        // the next line reads back.
        shadowOf(nm).getNotification(1001).contentIntent.send();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PandoraEntry.class.getName(), intent.getComponent().getClassName());
        // Setup runs the activity to resumed and visible, so an attached decor view shows the
        // tapped target can actually start.
        Activity activity = Robolectric.buildActivity(PandoraEntry.class, intent).setup().get();
        assertTrue(activity.getWindow().getDecorView().isAttachedToWindow());
    }

    @Test
    public void bindingIsRefused() {
        assertNull(start().onBind(new Intent()));
    }

    @Test
    public void appWithoutIconUsesPlatformIcon() {
        // An icon of 0 forces the service's fallback to the platform drawable.
        app.getApplicationInfo().icon = 0;
        start();
        assertEquals(android.R.drawable.ic_menu_info_details, shadowOf(nm).getNotification(1001).getSmallIcon().getResId());
    }

    @Test
    public void rIdsNameCompiledResources() {
        int[] ids = {R.drawable.icon, R.drawable.push, R.string.app_name, R.style.DCloudActivityTheme};
        String[] names = {"drawable/icon", "drawable/push", "string/app_name", "style/DCloudActivityTheme"};
        for (int i = 0; i < ids.length; i++) {
            // Each id must name its package-qualified type and entry.
            assertEquals("com.app.shangxinzhuanmu2:" + names[i], app.getResources().getResourceName(ids[i]));
        }
    }
}
