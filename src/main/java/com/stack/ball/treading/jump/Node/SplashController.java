/*
 * A splash screen that runs a chain of root checks in a fixed order and stops at the first one
 * that reports root. The checks cover known root and dangerous packages, su binaries, debuggable
 * or insecure system properties, system paths mounted read-write, test-keys builds, a "which su"
 * lookup and a native su scan plus a magisk lookup. A rooted device gets a dialog that cannot be
 * completed normally. Otherwise, enabled developer settings show a custom dialog, and only with
 * them off does checkNetworkAndConnect run. That method either shows a no-internet dialog or
 * resolves the Firebase Realtime Database, registers a SplashCallback at the root path in the
 * shared ListenerRegistry, and posts a FirebaseTaskRunner to the repo's event executor.
 */
package com.stack.ball.treading.jump.Node;

import database.DatabaseListenerRegistration;
import database.ListenerRegistry;
import database.RepoFactory;
import database.Path;
import database.Repo;

import urlparsing.DatabaseUrlParts;
import urlparsing.DatabaseUrlParser;

import firebase.FirebaseAppHelper;

import rootcheck.RootPaths;
import rootcheck.RootDetector;

import listeners.RootAlertOkListener;
import listeners.RetryClickListener;
import listeners.BackKeyBlocker;
import listeners.ExitClickListener;

import query.PathWrapper;

import callbacks.SplashCallback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.scottyab.rootbeer.RootBeerNative;

import compat.AlertController;
import compat.BaseActivity;
import compat.AlertDialogWrapper;

import preconditions.PreconditionChecks;

import strings.StringUtils;

import helpers.AlertDialogBuilderWrapper;

import formatting.StringFormatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import logging.AppLogger;

import runners.FirebaseTaskRunner;

import databaseapi.DatabaseException;
import databaseapi.DatabaseReference;
import databaseapi.FirebaseDatabaseProvider;
import databaseapi.FirebaseDatabaseComponent;

public class SplashController extends BaseActivity {
    public static String statusText = "";

    /**
     * Thirty seconds in milliseconds.
     */
    public static int timeoutMillis = 30000;

    /**
     * A missing setting reads as the default 0, so only an explicit 1 counts as enabled.
     */
    public static boolean isDevelopmentSettingsEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /**
     * resolveActivity is checked first because startActivity throws when no activity can handle
     * the intent; NEW_TASK lets the settings screen open in its own task.
     */
    public static void openDevelopmentSettings(SplashController activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "No app found to handle this action", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity_layout);

        // Each check only runs while no earlier one has reported root
        RootDetector rootDetector = new RootDetector(this, false);
        // The array is copied into a new list before being passed to the detector.
        List<String> rootAppPackages = new ArrayList<>(Arrays.asList(RootPaths.rootAppPackages));
        boolean rooted = rootDetector.isAnyPackageInstalled(rootAppPackages);
        if (!rooted) {
            List<String> dangerousAppPackages = new ArrayList<>(Arrays.asList(RootPaths.dangerousAppPackages));
            // Short-circuit evaluation means the su binary lookup only runs when no dangerous
            // package was found.
            rooted = rootDetector.isAnyPackageInstalled(dangerousAppPackages) || RootDetector.binaryExists("su");
        }


        // Check system properties for debuggable or insecure builds
        if (!rooted) {
            // Maps each property name to the value that marks a debuggable or insecure build.
            Map<String, String> propToCheck = new HashMap<>();
            propToCheck.put("ro.debuggable", "1");
            propToCheck.put("ro.secure", "0");
            String[] output = null;

            try {
                Process process = Runtime.getRuntime().exec("getprop");
                InputStream inputStream = process.getInputStream();
                if (inputStream != null) {
                    // The "\\A" delimiter makes next() return the whole output as one token; empty
                    // output throws NoSuchElementException, which is caught and leaves output
                    // null, so this check then reports nothing.
                    try (Scanner scanner = new Scanner(inputStream).useDelimiter("\\A")) {
                        String outText = scanner.next();
                        output = outText.split("\n");
                    } finally {
                        process.destroy();
                    }
                }
            } catch (IOException | NoSuchElementException e) {
                e.printStackTrace();
            }

            boolean dangerousPropFound = false;

            if (output != null) {
                for (String line : output) {
                    for (String prop : propToCheck.keySet()) {
                        // getprop prints lines such as "[ro.secure]: [0]"; that line contains both
                        // "ro.secure" and "[0]", so it is flagged. "[ro.secure]: [1]" is not
                        // flagged.
                        if (line.contains(prop)) {
                            String value = propToCheck.get(prop);
                            String expectedOutput = StringFormatter.concat("[", value, "]");
                            if (line.contains(expectedOutput)) {
                                AppLogger.logDetection(prop + " = " + expectedOutput + " detected!");
                                dangerousPropFound = true;
                            }
                        }
                    }
                }
            }

            // A plain assignment is enough because rooted was false on entry to this block.
            rooted = dangerousPropFound;
        }

        // Check for system paths mounted read-write

        if (!rooted) {
            String[] results = null;

            try {
                Process process = Runtime.getRuntime().exec("mount");
                InputStream inputStream = process.getInputStream();
                if (inputStream != null) {
                    try (Scanner scanner = new Scanner(inputStream).useDelimiter("\\A")) {
                        String outText = scanner.next();
                        results = outText.split("\n");
                    } finally {
                        process.destroy();
                    }
                }
            } catch (IOException | NoSuchElementException e) {
                e.printStackTrace();
            }

            boolean rwMountFound = false;

            if (results != null) {
                for (String line : results) {
                    // Mount lines look like "dev on /mnt type ext4 (rw,relatime)", so field 2 is
                    // the mount point and field 5 the parenthesised options; shorter lines are
                    // logged and skipped.
                    String[] args = line.split(" ");
                    if (args.length < 6) {
                        AppLogger.logError("Error formatting mount line: " + line);
                    } else {
                        String mountPoint = args[2];
                        String mountOptions = args[5];
                        String[] pathsToCheck = RootPaths.readOnlyPaths;


                        // Only the first seven entries are checked
                        for (int i = 0; i < 7; i++) {
                            String p = pathsToCheck[i];
                            if (mountPoint.equalsIgnoreCase(p)) {
                                // For "(rw,relatime)", stripping the parentheses gives
                                // "rw,relatime", which splits into "rw" and "relatime", and "rw"
                                // matches.
                                mountOptions = mountOptions.replace("(", "").replace(")", "");
                                for (String o : mountOptions.split(",")) {
                                    if (o.equalsIgnoreCase("rw")) {
                                        AppLogger.logDetection(p + " path is mounted with rw permissions! " + line);
                                        rwMountFound = true;
                                        // The break only leaves the option loop, so the remaining
                                        // paths are still compared against this line.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            rooted = rwMountFound;
        }


        // Check for a test-keys build

        if (!rooted) {
            String buildTags = Build.TAGS;
            // Release builds are signed with release keys, so a test-keys tag points to a custom
            // or development build.
            rooted = buildTags != null && buildTags.contains("test-keys");
        }

        // Look up su with "which"
        if (!rooted) {
            Process process = null;
            boolean suFlage = false;
            try {
                process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // which prints the binary's path when it finds one, so any first line means su is
                // on the PATH; no output means it is absent.
                if (in.readLine() != null) {
                    suFlage = true;
                } else {
                    suFlage = false;
                }
            } catch (Throwable t) {
                // if we can't run "which" we can't exec su

            } finally {
                // The process is destroyed whether the lookup succeeded, failed or threw.
                if (process != null) process.destroy();

            }

            rooted = suFlage;
        }


        // Native root detection
        if (!rooted) {
            boolean nativeflage = false;

            // When the native library is not loaded, the native check is skipped and only the "magisk"
            // lookup decides.
            if (!RootBeerNative.libraryLoaded) {
                AppLogger.logError("We could not load the native library to test for root");

            } else {
                String[] paths_ = RootPaths.suPaths();
                String[] suPaths = new String[paths_.length];
                for (int i = 0; i < paths_.length; i++) {
                    // Each directory from suPaths() gets "su" appended, giving the full file paths
                    // the native check inspects.
                    suPaths[i] = StringUtils.appendAll(new StringBuilder(), paths_[i], "su");
                }

                RootBeerNative rootBeerNative = new RootBeerNative();
                try {
                    rootBeerNative.setLogDebugMessages(true);
                    int result = rootBeerNative.checkForRoot(suPaths);
                    // Only a positive count from the native check counts as root; 0 or a negative
                    // result does not.
                    if (result > 0) {
                        nativeflage = true;
                    } else {
                        nativeflage = false;
                    }
                } catch (UnsatisfiedLinkError ule) {
                    nativeflage = false;
                }
            }
            // The magisk lookup runs even when the native scan was skipped or found nothing.
            rooted = nativeflage || RootDetector.binaryExists("magisk");
        }


        if (rooted) {


            AlertDialogBuilderWrapper builder = new AlertDialogBuilderWrapper(this);
            AlertDialogWrapper alert11 = builder.create();
            alert11.setTitle("Alert");
            // Title and message are set on the controller directly, and the message view is also
            // updated in case it already exists.
            AlertController alertController = alert11.controller;
            alertController.message = "This device is rooted. You can't use this app.";
            TextView textView = alertController.messageView;
            if (textView != null) {
                textView.setText("This device is rooted. You can't use this app.");
            }
            RootAlertOkListener rootAlertOkListener = new RootAlertOkListener(this);
            // The positive button is wired through a handler Message with what set to
            // BUTTON_POSITIVE and the RootAlertOkListener as its object, and the plain listener
            // field is left null.
            Message m = alertController.handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, rootAlertOkListener);
            alertController.positiveButtonText = "OK";
            alertController.positiveButtonListener = null;
            alertController.positiveButtonMessage = m;
            alert11.show();
        } else {


            if (isDevelopmentSettingsEnabled(this)) {
                try {
                    AlertDialogBuilderWrapper builder = new AlertDialogBuilderWrapper(this);
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.developer_option, null);
                    TextView open = view.findViewById(R.id.open);
                    TextView close = view.findViewById(R.id.close);
                    builder.params.view = view;
                    AlertDialogWrapper dialog = builder.create();
                    // Outside touches are ignored and the background is made transparent so only
                    // the inflated layout shows; BackKeyBlocker receives back-key events.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setOnKeyListener(new BackKeyBlocker());
                    // Both buttons use ExitClickListener with the same dialog and differ only in
                    // the mode argument, 0 for open and 1 for close.
                    open.setOnClickListener(new ExitClickListener(this, dialog, 0));
                    close.setOnClickListener(new ExitClickListener(this, dialog, 1));
                    dialog.show();
                } catch (Exception e) {
                }
            } else {
                checkNetworkAndConnect();
            }
        }
    }

    public final void checkNetworkAndConnect() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected() || !activeNetwork.isAvailable()) {

            try {
                AlertDialogBuilderWrapper builder = new AlertDialogBuilderWrapper(this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.no_internet, null);
                TextView reTry = view.findViewById(R.id.reTry);
                TextView close = view.findViewById(R.id.close);
                builder.params.view = view;
                AlertDialogWrapper dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Both no-internet buttons share RetryClickListener with the dialog and differ
                // only by mode 0 or 1.
                reTry.setOnClickListener(new RetryClickListener(dialog, 0));
                close.setOnClickListener(new RetryClickListener(dialog, 1));
                dialog.show();
            } catch (Exception ignored) {
            }
        } else {

            FirebaseAppHelper.initialize(this);
            FirebaseAppHelper firebase = FirebaseAppHelper.getInstance();
            // ensureActive is called before every read of options, including the repeated reads
            // below.
            firebase.ensureActive();
            String databaseUrl = firebase.options.databaseUrl;
            if (databaseUrl == null) {
                firebase.ensureActive();
                if (firebase.options.projectId == null) {
                    throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                }
                StringBuilder builder = new StringBuilder("https://");
                firebase.ensureActive();
                databaseUrl = StringUtils.appendAll(builder, firebase.options.projectId, "-default-rtdb.firebaseio.com");
            }

            FirebaseDatabaseProvider firebaseDatabase;
            // Locking the provider class serializes URL validation and instance lookup across
            // callers.
            synchronized (FirebaseDatabaseProvider.class) {
                if (TextUtils.isEmpty(databaseUrl)) {
                    throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                }
                FirebaseDatabaseComponent component = firebase.getComponent(FirebaseDatabaseComponent.class);
                PreconditionChecks.checkNotNull("Firebase Database component is not present.", component);
                DatabaseUrlParts urlParts = DatabaseUrlParser.parseUrl(databaseUrl);
                if (!urlParts.path.isEmpty()) {
                    throw new DatabaseException("Specified Database URL '" + databaseUrl
                            + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                            + urlParts.path.toString());
                }
                firebaseDatabase = component.get(urlParts.repoInfo);
            }
            // Create the repository on first use
            synchronized (firebaseDatabase) {
                // The repo is created on first use under the provider's own lock, so concurrent
                // callers share a single repo.
                if (firebaseDatabase.repo == null) {
                    firebaseDatabase.repo = RepoFactory.createRepo(firebaseDatabase.repoInfo, firebaseDatabase.config);
                }
            }

            Repo repo = firebaseDatabase.repo;
            Path rootPath = Path.root;
            DatabaseReference databaseQuery = new DatabaseReference(repo, rootPath);
            SplashCallback eventListener = new SplashCallback(6, this);

            DatabaseListenerRegistration listenerRegistration = new DatabaseListenerRegistration(repo, eventListener,
                    new PathWrapper(rootPath, databaseQuery.queryParams));

            ListenerRegistry listenerRegistry = ListenerRegistry.instance;

            synchronized (listenerRegistry.registrations) {
                // Registrations act as map keys; each key's list gathers the registrations filed
                // under it.
                List<DatabaseListenerRegistration> list = listenerRegistry.registrations.get(listenerRegistration);
                if (list == null) {
                    list = new ArrayList<>();
                    listenerRegistry.registrations.put(listenerRegistration, list);
                }
                list.add(listenerRegistration);
                // A non-default query is also filed under the default query for the same path, so
                // lookups by either key find it.
                if (!listenerRegistration.querySpec.isDefault()) {
                    PathWrapper mappedPath = PathWrapper.defaultFor(listenerRegistration.querySpec.path);
                    DatabaseListenerRegistration listenerForMappedPath = new DatabaseListenerRegistration(listenerRegistration.repo, listenerRegistration.listener, mappedPath);
                    list = listenerRegistry.registrations.get(listenerForMappedPath);
                    if (list == null) {
                        list = new ArrayList<>();
                        listenerRegistry.registrations.put(listenerForMappedPath, list);
                    }
                    list.add(listenerRegistration);
                }
                listenerRegistration.registered = true;
                // The registration must not be marked removed and must have no registrar yet
                // before this registry is recorded as its owner.
                DatabaseUrlParser.check(!listenerRegistration.removed.get());
                DatabaseUrlParser.check(listenerRegistration.registrar == null);
                listenerRegistration.registrar = listenerRegistry;
            }


            FirebaseTaskRunner action = new FirebaseTaskRunner(databaseQuery, 7, listenerRegistration);

            // The runner is queued on the repo's event executor, so this method returns before the
            // task runs.
            repo.config.eventTarget.executor.execute(action);
        }
    }


}
