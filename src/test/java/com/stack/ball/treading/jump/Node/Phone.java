/*
 * Sets up the phone through Robolectric shadows and drives the app for the tests and the launcher:
 * it installs a Play Store whose referrer service answers with a given referrer, switches
 * developer options and the network, launches the splash and drains the main looper, and reads or
 * clicks a dialog's texts. Packages, settings and network live in Robolectric's environment, which
 * each test gets fresh.
 */
package com.stack.ball.treading.jump.Node;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import playstore.PlayStoreReferrerService;

/** The phone's part, for the tests and the launcher: its Play Store, settings and network, and the launcher's start. */
final class Phone {
    /**
     * The application Robolectric created from the manifest, cast to the app's own class.
     */
    static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /** Offers the Play Store at this versionCode, its install-referrer service answering with the referrer. */
    static void installPlayStore(int versionCode, String referrer) {
        ServiceInfo service = new ServiceInfo();
        service.packageName = "com.android.vending";
        // The component that bind requests for the referrer service are matched against below.
        service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        PackageInfo store = new PackageInfo();
        store.packageName = service.packageName;
        store.versionCode = versionCode;
        store.services = new ServiceInfo[]{service};
        shadowOf(app().getPackageManager()).installPackage(store);
        // Binding to that component hands back a service answering with the given referrer.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(service.packageName, service.name), new PlayStoreReferrerService(referrer));
        // As on a phone, unbinding doesn't report a disconnection.
        shadowOf(app()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    static void setDeveloperOptions(boolean on) {
        // Developer options are on when this setting is 1, which the splash's developer-options
        // gate follows.
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, on ? 1 : 0);
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online is a connected Wi-Fi network; offline is no active network at all (null), not a
        // disconnected one.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Starts the app's launcher activity through its launch intent, and runs the main looper. */
    static ActivityController<SplashController> launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // buildActivity gives SplashController the launcher's intent, and setup() runs create,
        // start, resume and makes it visible.
        ActivityController<SplashController> controller = Robolectric.buildActivity(SplashController.class, intent).setup();
        // Lets work the splash posted to the main looper run before the caller checks anything.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a dialog shows, in order. */
    static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Button is a TextView, so button labels are included; a hidden or empty text view adds
        // nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts come top to bottom in a vertical layout such as
            // the alert's content.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching ignores case and also accepts a view whose text merely contains the given text.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match; with no match, get(0) throws IndexOutOfBoundsException.
        found.get(0).performClick();
        // Runs what the click posted, such as the alert button's message, before the test checks
        // the result.
        idle();
    }
}
