/*
 * Closes the app when the rooted-device alert's OK is pressed: finishAffinity ends the splash and
 * the activities below it in its task; the dialog and button number go unread.
 */
package listeners;

import android.content.DialogInterface;

import com.stack.ball.treading.jump.Node.SplashController;

/**
 * The rooted-device alert's OK: closes the app.
 */
public final class RootAlertOkListener implements DialogInterface.OnClickListener {
    private final SplashController activity;

    public RootAlertOkListener(SplashController activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
