/*
 * Writes the app's messages to Android's log under the single tag AppLogger, at info, warning or
 * error level; detections are warnings prefixed "Detected: ", and the tests filter on this tag.
 */
package logging;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /** A root sign found. */
    public static void logDetection(String message) {
        Log.w(TAG, "Detected: " + message);
    }
}
