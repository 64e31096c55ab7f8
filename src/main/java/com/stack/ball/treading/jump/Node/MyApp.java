/*
 * Prepares the process before any activity runs. It installs MultiDex when the VM lacks built-in
 * support, forces night mode 1 onto every live AppCompat delegate, and registers itself for both
 * activity and process lifecycle callbacks. Unless the "dexerto" flag in the "installpref"
 * preferences is set, it starts a Play Install Referrer connection. The listener gets that
 * preference file's editor and a result code from each failing setup path, while a successful bind
 * hands the listener to the connection object instead. The static utmParams and isGclidSource pair
 * is shared process-wide and only changes through setUtmMedium.
 */
package com.stack.ball.treading.jump.Node;

import referrer.InstallReferrerClient;
import referrer.ReferrerConnectionListener;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.measurement.InstallReferrerListener;

import compat.AppCompatDelegateHelper;
import compat.AppCompatDelegate;

import multidex.MultiDexHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import logging.AppLogger;

public class MyApp extends Application implements  Application.ActivityLifecycleCallbacks, LifecycleObserver {


    public InstallReferrerClient installReferrerClient;



    /**
     * Starts as the gclid variant and keeps that value until setUtmMedium is called; the two
     * statics are always written together so they stay consistent.
     */
    public static String utmParams = "utm_source=google-play&utm_medium=gclid";
    public static boolean isGclidSource = true;
    /**
     * Only the value 1 selects the organic pair; any other int, including 0 or 2, selects gclid.
     * For example, setUtmMedium(2) leaves isGclidSource true and utmParams ending in
     * "utm_medium=gclid".
     */
    public static void setUtmMedium(int utmMedium) {
        if (utmMedium == 1) {
            isGclidSource = false;
            utmParams = "utm_source=google-play&utm_medium=organic";
        } else {
            isGclidSource = true;
            utmParams = "utm_source=google-play&utm_medium=gclid";
        }
    }



    /**
     * Runs before onCreate, so secondary dex files must be installed here, before code that lives
     * in them is loaded.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("MultiDex", "Installing application");
        // When the runtime already loads every dex file, nothing needs patching.
        if (MultiDexHelper.vmSupportsMultidex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    // Returning without installing lets test contexts, which may have no
                    // ApplicationInfo, start without failing.
                    return;
                }
                // sourceDir is the installed APK and dataDir is the app's private data folder;
                // both come from the same ApplicationInfo.
                MultiDexHelper.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any install failure is rethrown unchecked, so process startup aborts instead of
                // running with classes missing.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }


    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch the default night mode to 1 and re-apply it to every live delegate
        if (AppCompatDelegate.defaultNightMode != 1) {
            AppCompatDelegate.defaultNightMode = 1;
            // The lock keeps the delegate list from changing while it is walked; weak references
            // whose activity was collected return null and are skipped.
            synchronized (AppCompatDelegate.delegatesLock) {
                Iterator<WeakReference<AppCompatDelegate>> iterator = AppCompatDelegate.activeDelegates.iterator();
                while (iterator.hasNext()) {
                    AppCompatDelegate delegate = iterator.next().get();
                    if (delegate != null) {
                        ((AppCompatDelegateHelper) delegate).applyNightMode(true, true);
                    }
                }
            }
        }

        // Register the activity lifecycle callbacks
        this.registerActivityLifecycleCallbacks(this);
        // Makes the process-wide lifecycle deliver ON_START to onMoveToForeground through its
        // annotation.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        SharedPreferences sharedPreferences = getSharedPreferences("installpref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // When the flag is already true, no referrer connection is made and the else branch
        // selects the gclid parameters.
        if (!sharedPreferences.getBoolean("dexerto", false)) {
            InstallReferrerClient client = new InstallReferrerClient();
            // A fresh client begins in state 0, so the checks below lead into the setup branch.
            client.state = 0;
            client.context = getApplicationContext();
            installReferrerClient = client;
            // Codes passed to the listener in this method: 0 existing connection, 1 bind refused, 2
            // service missing or Play Store too old, 3 client connecting or closed, 4
            // SecurityException while binding.
            InstallReferrerListener listener = new InstallReferrerListener(this, editor, 6, false);
            // State 2 with both a service and a connection means an earlier bind is still usable,
            // so code 0 is reported without binding again.
            int state = client.state;
            if (state == 2 && client.service != null && client.connection != null) {
                AppLogger.logInfo("Service connection is valid. No need to re-initialize.");
                listener.onInstallReferrerSetupFinished(0);
            } else {
                String message;
                if (state == 1) {
                    message = "Client is already in the process of connecting to the service.";
                } else {
                    if (state != 3) {
                        AppLogger.logInfo("Starting install referrer service setup.");
                        // An explicit component restricts the bind to the Play Store's referrer
                        // service.
                        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                        intent.setComponent(new ComponentName("com.android.vending",
                                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                        Context context = client.context;
                        // Flags 0 returns every matching service; only the first match is
                        // inspected.
                        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
                        ServiceInfo serviceInfo;
                        if (services != null && !services.isEmpty() && (serviceInfo = services.get(0).serviceInfo) != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            incompatible: {
                                // The service must belong to the Play Store package and have a
                                // class name, otherwise control jumps to the incompatible log.
                                if ("com.android.vending".equals(packageName) && name != null) {
                                    PackageManager packageManager = context.getPackageManager();
                                    try {
                                        // An installed version below the threshold, or a missing
                                        // package, also counts as incompatible and ends in code 2.
                                        if (packageManager.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA).versionCode
                                                < 80837300) {
                                            break incompatible;
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        break incompatible;
                                    }
                                    Intent bindIntent = new Intent(intent);
                                    ReferrerConnectionListener connection = new ReferrerConnectionListener(client, 0, listener);
                                    // The connection is stored before binding so the client
                                    // already refers to it if the bind callback arrives.
                                    client.connection = connection;
                                    boolean bound;
                                    try {
                                        bound = context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
                                    } catch (SecurityException e) {
                                        AppLogger.logWarning("No permission to connect to service.");
                                        client.state = 0;
                                        listener.onInstallReferrerSetupFinished(4);
                                        return;
                                    }
                                    // On a successful bind no code is reported here; the result
                                    // later comes through the connection object that holds the
                                    // listener.
                                    if (bound) {
                                        AppLogger.logInfo("Service was bonded successfully.");
                                        return;
                                    }
                                    AppLogger.logWarning("Connection to service is blocked.");
                                    client.state = 0;
                                    listener.onInstallReferrerSetupFinished(1);
                                    return;
                                }
                            }
                            AppLogger.logWarning("Play Store missing or incompatible. Version 8.3.73 or later required.");
                            client.state = 0;
                        } else {
                            client.state = 0;
                            AppLogger.logInfo("Install Referrer service unavailable on device.");
                        }
                        // Both the incompatible-store path and the no-service path end here, with
                        // state reset to 0.
                        listener.onInstallReferrerSetupFinished(2);
                        return;
                    }
                    message = "Client was already closed and can't be reused. Please create another instance.";
                }
                AppLogger.logWarning(message);
                // Both the already-connecting path and the already-closed path report code 3.
                listener.onInstallReferrerSetupFinished(3);
            }
        } else {
            // Any value other than 1 gives the gclid pair.
            MyApp.setUtmMedium(2);

        }

    }

    /**
     * Invoked on ON_START through the observer added in onCreate; it currently does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {

    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        // FLAG_SECURE is set before the activity draws, so its window content is blocked from
        // screenshots and shown as blank on non-secure displays.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }

}
