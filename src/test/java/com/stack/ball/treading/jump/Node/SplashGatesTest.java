/*
 * Launches the splash on phones in different states and checks where it stops: a stock phone opens
 * the database link in a Custom Tab and starts the keep-alive service, while root signs, developer
 * options or no network each show a dialog and open no tab, and the database URL must name the
 * root. setUp clears state that Firebase, the listener registry and MyApp keep across tests, and
 * tearDown drops the database file property.
 */
package com.stack.ball.treading.jump.Node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import database.DatabaseListenerRegistration;
import database.ListenerRegistry;

import databaseapi.DatabaseException;

import firebase.FirebaseAppHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashGatesTest {
    @Before
    public void setUp() {
        // Forces the Firebase app to be initialized again on the next launch, so options changed
        // in one test don't reach the next.
        FirebaseAppHelper.instance = null;
        // Clears listeners registered by earlier launches; the URL test reads the first
        // registration, which must be its own.
        ListenerRegistry.instance.registrations.clear();
        // The expected link's utm_medium=gclid depends on this medium.
        MyApp.setUtmMedium(2);
    }

    @After
    public void tearDown() {
        System.clearProperty("database.file");
    }

    private static Dialog shownDialog() {
        // Fails the test when the gate under test showed no dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Intent nextStartedActivity() {
        // Each call removes and returns the oldest started activity, so null means nothing else
        // was started.
        return shadowOf(Phone.app()).getNextStartedActivity();
    }

    @Test
    public void stockPhoneOpensTheDatabaseLinkInACustomTabAndKeepsAlive() {
        Phone.launch();
        assertNull(ShadowDialog.getLatestDialog());
        Intent tab = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.com/start?utm_source=google-play&utm_medium=gclid", tab.getDataString());
        // The session extra is present even though its binder is null, which is what marks the
        // intent as a Custom Tab.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(CustomTabService1.class.getName(), shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void rootSignsShowTheRootedAlertWhoseOkClosesTheApp() {
        PackageInfo magisk = new PackageInfo();
        // An installed package under this name is one root sign.
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(Phone.app().getPackageManager()).installPackage(magisk);
        SplashController splash = Phone.launch().get();
        Dialog alert = shownDialog();
        assertEquals("Alert", shadowOf(alert).getTitle());
        assertTrue(Phone.texts(alert).containsAll(Arrays.asList("This device is rooted. You can't use this app.", "OK")));
        Phone.click(alert, "OK");
        assertTrue(splash.isFinishing());
        assertFalse(alert.isShowing());
        // OK closed the app and the alert, and no tab was opened.
        assertNull(nextStartedActivity());

        shadowOf(Phone.app().getPackageManager()).deletePackage(magisk.packageName);
        // With the package removed, test-keys in the build tags is enough on its own to trigger
        // the alert.
        ShadowBuild.setTags("test-keys");
        Phone.launch();
        // A different alert from the earlier one proves this launch showed its own.
        assertNotSame(alert, shownDialog());
        assertNull(nextStartedActivity());
    }

    @Test
    public void developerOptionsDialogBlocksBackAndOpensTheSettings() {
        Phone.setDeveloperOptions(true);
        SplashController splash = Phone.launch().get();
        Dialog dialog = shownDialog();
        assertTrue(Phone.texts(dialog).contains("Developer options are on. Turn them off to use this app."));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A full back press, down then up, still leaves the dialog showing.
        assertTrue(dialog.isShowing());
        Phone.click(dialog, "Open settings");
        // No activity handles the settings intent yet, so a toast reports it and the app closes
        // anyway.
        assertEquals("No app found to handle this action", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());

        Intent settings = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.android.settings";
        handler.activityInfo.name = "DevelopmentSettings";
        // Registers a settings activity for the action, so the next click actually starts it.
        shadowOf(Phone.app().getPackageManager()).addResolveInfoForIntent(settings, handler);
        Phone.launch();
        Phone.click(shownDialog(), "Open settings");
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, nextStartedActivity().getAction());

        splash = Phone.launch().get();
        Phone.click(shownDialog(), "Close");
        assertTrue(splash.isFinishing());
        // Close only closes the app: no activity is started.
        assertNull(nextStartedActivity());
    }

    @Test
    public void offlineDialogRetriesUntilOnlineAndCloses() {
        Phone.setOnline(false);
        SplashController splash = Phone.launch().get();
        Dialog first = shownDialog();
        assertTrue(Phone.texts(first).contains("No internet connection."));
        Phone.click(first, "Retry");
        Dialog second = shownDialog();
        // Retry while still offline checks the network again and shows a new dialog.
        assertNotSame(first, second);
        Phone.click(second, "Close");
        assertTrue(splash.isFinishing());
        assertNull(nextStartedActivity());

        Phone.launch();
        Phone.setOnline(true);
        // Going online between the dialog and Retry lets the retry reach the database and open the
        // tab.
        Phone.click(shownDialog(), "Retry");
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().getAction());
    }

    @Test
    public void databaseUrlMustPointAtTheRootAndDefaultsToTheProject() throws Exception {
        FirebaseAppHelper.initialize(Phone.app());
        FirebaseAppHelper.Options options = FirebaseAppHelper.getInstance().options;
        options.databaseUrl = "https://node-demo-default-rtdb.firebaseio.com/users";
        // A URL with a path below the root is refused at launch, the DatabaseException naming the
        // path.
        DatabaseException error = assertThrows(DatabaseException.class, Phone::launch);
        assertTrue(error.getMessage().endsWith("it includes a path: /users"));

        options.databaseUrl = null;
        File empty = File.createTempFile("database", ".json");
        Files.writeString(empty.toPath(), "null");
        System.setProperty("database.file", empty.getPath());
        // With no URL set the project's default is used, and a database file holding JSON null
        // leaves the root empty.
        Phone.launch();
        DatabaseListenerRegistration registration = ListenerRegistry.instance.registrations.keySet().iterator().next();
        // The only registration's repo is the project's root URL, with no path.
        assertEquals("https://node-demo-default-rtdb.firebaseio.com", registration.repo.repoInfo);
        // An empty root opens no link; SplashCallback only logs a warning.
        assertNull(nextStartedActivity());
    }
}
