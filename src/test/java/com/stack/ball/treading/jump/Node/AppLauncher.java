/*
 * Launches the app once under Robolectric and prints what came of it: the started screen's class,
 * a showing dialog's texts, the first activity and service it started, the latest toast, whether
 * the splash is finishing, and the app's log lines. The phone's state is set from system
 * properties before the launch, through Phone.
 */
package com.stack.ball.treading.jump.Node;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone's launcher does, on a phone that -D options describe, and prints what
 * the user sees and the app's log: mvn -q test -Dtest=AppLauncher [-Ddeveloper.options=true]
 * [-Doffline=true] [-Ddatabase.file=PATH]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        // Boolean.getBoolean reads a system property, so an absent option means false: developer
        // options off and the phone online.
        Phone.setDeveloperOptions(Boolean.getBoolean("developer.options"));
        Phone.setOnline(!Boolean.getBoolean("offline"));
        SplashController splash = Phone.launch().get();
        System.out.println("Started: " + splash.getComponentName().getShortClassName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + Phone.texts(dialog));
        }
        // getNextStartedActivity removes the intent it returns, so only the first activity the
        // launch started is printed, and the same holds for the service below.
        Intent activity = shadowOf(Phone.app()).getNextStartedActivity();
        if (activity != null) {
            System.out.println("Opened: " + activity.getAction() + " " + activity.getDataString());
        }
        Intent service = shadowOf(Phone.app()).getNextStartedService();
        if (service != null) {
            System.out.println("Service started: " + service.getComponent().getShortClassName());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Finishing: " + splash.isFinishing());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only these two tags are kept: the app's own messages and the MultiDex start line,
            // not the framework's logging.
            if (item.tag.equals("AppLogger") || item.tag.equals("MultiDex")) {
                System.out.println("Log " + item.tag + ": " + item.msg);
            }
        }
    }
}
