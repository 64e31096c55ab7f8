package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.stack.ball.treading.jump.Node.CustomTabService1;
import com.stack.ball.treading.jump.Node.MyApp;
import com.stack.ball.treading.jump.Node.SplashController;

import databaseapi.DatabaseException;

import logging.AppLogger;

/**
 * The splash's value listener at the database root. A link there is opened, with the UTM
 * parameters, in a Custom Tab, and the keep-alive service is started.
 */
public final class SplashCallback {
    private final SplashController activity;

    /** The 6 is the only case there is: the splash's root listener. */
    public SplashCallback(int kind, SplashController activity) {
        this.activity = activity;
    }

    public void onDataChange(Object value) {
        if (!(value instanceof String) || ((String) value).isEmpty()) {
            AppLogger.logWarning("The database root holds no link: " + value);
            return;
        }
        String link = (String) value;
        String separator = Uri.parse(link).getQuery() == null ? "?" : "&";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link + separator + MyApp.utmParams));
        Bundle extras = new Bundle();
        // A Custom Tab is a VIEW intent that carries the session extra, here with no session.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        activity.startActivity(intent);
        activity.startService(new Intent(activity, CustomTabService1.class));
    }

    public void onCancelled(DatabaseException error) {
        AppLogger.logError("The database could not be read: " + error.getMessage());
    }
}
