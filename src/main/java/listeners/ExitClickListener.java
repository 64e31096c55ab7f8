/*
 * Handles the developer-options dialog's buttons: it dismisses the dialog first, then
 * finishAffinity closes the splash and the activities below it in its task; button 0 opens the
 * developer settings before closing.
 */
package listeners;

import android.view.View;

import com.stack.ball.treading.jump.Node.SplashController;

import compat.AlertDialogWrapper;

/**
 * The developer-options dialog's buttons: 0 opens the developer settings and closes the app, 1
 * closes the app.
 */
public final class ExitClickListener implements View.OnClickListener {
    private final SplashController activity;
    private final AlertDialogWrapper dialog;
    private final int button;

    public ExitClickListener(SplashController activity, AlertDialogWrapper dialog, int button) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (button == 0) {
            // A toast is expected when no activity handles the settings intent, and the app still
            // closes after it.
            SplashController.openDevelopmentSettings(activity);
        }
        activity.finishAffinity();
    }
}
