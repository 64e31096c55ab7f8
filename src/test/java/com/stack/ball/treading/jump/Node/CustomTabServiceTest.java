/*
 * Checks the keep-alive service's lifecycle: creating it posts a foreground notification on
 * channel CHANNEL_ID with fixed texts and the launcher icon, its start asks to be sticky, its task
 * reposts itself every SplashController.timeoutMillis on the main looper, and destroying the
 * service removes that task.
 */
package com.stack.ball.treading.jump.Node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomTabServiceTest {
    @Test
    public void serviceRunsForegroundAndKeepsItsTaskAliveUntilDestroyed() {
        ServiceController<CustomTabService1> controller = Robolectric.buildService(CustomTabService1.class).create();
        CustomTabService1 service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("My Background Service", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Service is running...", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals("CHANNEL_ID", notification.getChannelId());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("CHANNEL_ID"));
        // START_STICKY makes the system recreate the service after killing it; the null intent is
        // what such a restart delivers.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs what is due now, so the task's first run has already posted its next one.
        looper.idle();
        Duration next = looper.getNextScheduledTaskTime();
        looper.idleFor(Duration.ofMillis(SplashController.timeoutMillis));
        // After one period the next run moves by exactly timeoutMillis, e.g. with the next run at
        // 1000 ms and a period of 500 it becomes 1500, which shows the task posted itself again.
        assertEquals(next.plusMillis(SplashController.timeoutMillis), looper.getNextScheduledTaskTime());
        assertTrue(service.mainHandler.hasCallbacks(service.keepAliveTask));
        // destroy() runs onDestroy, which is expected to take the task off the handler; otherwise
        // it would keep reposting itself.
        controller.destroy();
        assertFalse(service.mainHandler.hasCallbacks(service.keepAliveTask));
    }
}
