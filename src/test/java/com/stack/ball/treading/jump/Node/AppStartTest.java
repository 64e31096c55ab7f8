/*
 * Checks two effects of starting the app: running the application's start again turns an activity
 * that is already showing from night to light mode, and the launched splash's window carries
 * FLAG_SECURE.
 */
package com.stack.ball.treading.jump.Node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import compat.AppCompatDelegate;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Keeps only the night bits of uiMode, e.g. UI_MODE_NIGHT_YES (0x20) under the night
     * qualifier.
     */
    private static int nightBits(SplashController splash) {
        return splash.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    @Config(qualifiers = "night")
    public void startLogsMultidexAndTurnsLiveScreensLight() {
        // Nothing has been launched yet, so this line can only come from the application's own
        // start before the test body.
        assertTrue(ShadowLog.getLogsForTag("MultiDex").stream()
                .anyMatch(item -> item.msg.startsWith("VM has multidex support")));
        // Resets the default night mode to unspecified, so the splash launched next keeps the
        // night mode from @Config.
        AppCompatDelegate.defaultNightMode = -100;
        SplashController live = Phone.launch().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightBits(live));
        // Calling onCreate again on the running application sets the default night mode to light,
        // and the live splash's configuration is expected to follow at once.
        Phone.app().onCreate();
        assertEquals(1, AppCompatDelegate.defaultNightMode);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightBits(live));
    }

    @Test
    public void everyScreenIsSecure() {
        int flags = Phone.launch().get().getWindow().getAttributes().flags;
        // Masks out the other window flags, so only the secure bit is compared.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
