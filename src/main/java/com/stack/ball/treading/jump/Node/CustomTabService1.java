package com.stack.ball.treading.jump.Node;

import helpers.PeriodicTask;

import app.ui.actions.PlatformHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import notifications.NotificationBuilder;

/**
 * Foreground service that keeps keepAliveTask running on the main looper. The task is posted once
 * in onCreate and removed in onDestroy.
 */
public class CustomTabService1 extends Service {

    public Handler mainHandler;
    public PeriodicTask keepAliveTask;
    public static final int serviceFlag = 0;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Initialize the handler on the main thread
        mainHandler = new Handler(Looper.getMainLooper());
        keepAliveTask = new PeriodicTask(3, this);

        // --- Start the service in the foreground ---

        // 1. Create the notification channel (required for Android 8.0+)
        NotificationChannel channel = PlatformHelper.createServiceChannel();
        // getSystemService can return null. The channel is then not registered, but the
        // notification is still built and startForeground still runs.
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }

        // 2. Build the notification that will be displayed
        NotificationBuilder builder = new NotificationBuilder(this, "CHANNEL_ID");
        builder.contentTitle = NotificationBuilder.limitLength("My Background Service");
        builder.contentText = NotificationBuilder.limitLength("Service is running...");
        builder.notification.icon = R.mipmap.ic_launcher;
        builder.priority = Notification.PRIORITY_LOW;

        // 3. Call startForeground to promote the service
        startForeground(1, builder.build());

        // 4. Start the background task immediately
        mainHandler.post(keepAliveTask);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // This is called every time you use startService() or startForegroundService().
        // We return START_STICKY to tell the system to restart the service if it's
        // ever killed due to memory pressure.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Return null because this is a "started" service, not a "bound" one.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This is called when the service is stopped.
        // Remove the pending callback.
        if (keepAliveTask != null) {
            // Only runs still queued on mainHandler are removed. A run that is already executing
            // finishes normally.
            mainHandler.removeCallbacks(keepAliveTask);
        }
    }
}
