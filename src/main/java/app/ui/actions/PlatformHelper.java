package app.ui.actions;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class PlatformHelper {
    /** The channel "CHANNEL_ID" that the keep-alive notification is posted on. */
    public static NotificationChannel createServiceChannel() {
        return new NotificationChannel("CHANNEL_ID", "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
