package listeners;

import android.view.View;

import com.stack.ball.treading.jump.Node.SplashController;

import compat.AlertDialogWrapper;

/**
 * The offline dialog's buttons: 0 checks the network again on the splash that owns the dialog, 1
 * closes the app.
 */
public final class RetryClickListener implements View.OnClickListener {
    private final AlertDialogWrapper dialog;
    private final int button;

    public RetryClickListener(AlertDialogWrapper dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SplashController activity = (SplashController) dialog.getOwnerActivity();
        if (button == 0) {
            activity.checkNetworkAndConnect();
        } else {
            activity.finishAffinity();
        }
    }
}
