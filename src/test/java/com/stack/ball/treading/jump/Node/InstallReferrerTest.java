/*
 * Checks how the application's start reads the Play Store install referrer: an organic referrer
 * gives organic UTM parameters and stores the dexerto mark in installpref, a stored mark skips the
 * referrer and uses gclid, and each failure path keeps gclid and stores nothing.
 */
package com.stack.ball.treading.jump.Node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    private static final String ORGANIC = "utm_source=google-play&utm_medium=organic";
    private static final String GCLID = "utm_source=google-play&utm_medium=gclid";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // MyApp keeps the medium in static state that outlives a test, so each test starts from
        // gclid (2).
        MyApp.setUtmMedium(2);
        prefs = Phone.app().getSharedPreferences("installpref", Context.MODE_PRIVATE);
    }

    /**
     * Clears the log so logged() sees only this start, reruns the application's onCreate, then
     * drains the main looper so the referrer connection's callbacks run.
     */
    private void start() {
        ShadowLog.clear();
        Phone.app().onCreate();
        Phone.idle();
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("AppLogger").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void firstLaunchWithOrganicReferrerPicksOrganicAndMarksDexerto() {
        // With this versionCode the connection succeeds; the failure test shows that 80837299, one
        // lower, gives code 2.
        Phone.installPlayStore(80837300, ORGANIC);
        start();
        assertEquals(ORGANIC, MyApp.utmParams);
        assertFalse(MyApp.isGclidSource);
        assertTrue(prefs.getBoolean("dexerto", false));
        assertEquals(3, Phone.app().installReferrerClient.state);
    }

    @Test
    public void launchWithDexertoUsesGclidAndBindsNothing() {
        // commit() writes at once, so the mark is stored before the app starts.
        prefs.edit().putBoolean("dexerto", true).commit();
        Phone.installPlayStore(80837300, ORGANIC);
        // Set to organic first, so a gclid result can only come from the start itself.
        MyApp.setUtmMedium(1);
        start();
        assertEquals(GCLID, MyApp.utmParams);
        // No bound connection shows the referrer service was never bound when the mark is there.
        assertTrue(shadowOf(Phone.app()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void failuresKeepGclidAndStoreNothing() {
        // No Play Store is installed yet, so the setup ends with code 2.
        start();
        assertTrue(logged("Install referrer not available, code 2"));
        Phone.installPlayStore(80837299, ORGANIC);
        start();
        assertTrue(logged("Install referrer not available, code 2"));
        Phone.installPlayStore(80837300, ORGANIC);
        // Binding the referrer action now fails, which the listener receives as code 1.
        shadowOf(Phone.app()).declareActionUnbindable("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        start();
        assertTrue(logged("Install referrer not available, code 1"));
        assertEquals(GCLID, MyApp.utmParams);
        // contains rather than getBoolean, so even a stored false would fail the test.
        assertFalse(prefs.contains("dexerto"));
    }
}
