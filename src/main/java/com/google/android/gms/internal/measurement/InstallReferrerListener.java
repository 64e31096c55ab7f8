package com.google.android.gms.internal.measurement;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.RemoteException;

import com.stack.ball.treading.jump.Node.MyApp;

import logging.AppLogger;

import referrer.InstallReferrerClient;

/**
 * The install-referrer result listener. Code 0 reads the referrer and marks "dexerto"; the
 * failure codes 1 to 4 keep the gclid default and store nothing, so a later launch asks again.
 */
public final class InstallReferrerListener {
    private final MyApp app;
    private final SharedPreferences.Editor editor;

    /** The 6 and false are the only case there is: the install-referrer listener. */
    public InstallReferrerListener(MyApp app, SharedPreferences.Editor editor, int kind, boolean flag) {
        this.app = app;
        this.editor = editor;
    }

    public void onInstallReferrerSetupFinished(int code) {
        if (code != 0) {
            AppLogger.logWarning("Install referrer not available, code " + code);
            return;
        }
        InstallReferrerClient client = app.installReferrerClient;
        try {
            String referrer = client.getInstallReferrer();
            String medium = Uri.parse("?" + referrer).getQueryParameter("utm_medium");
            MyApp.setUtmMedium("organic".equals(medium) ? 1 : 2);
            editor.putBoolean("dexerto", true).apply();
        } catch (RemoteException e) {
            AppLogger.logError("Install referrer could not be read: " + e);
        }
        client.endConnection();
    }
}
