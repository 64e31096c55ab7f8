// Replaces RootBeer's checker: installed root packages and su binaries.
package rootcheck;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

import logging.AppLogger;

/**
 * The loggingEnabled argument is ignored here, so each detection is logged through AppLogger.
 */
public final class RootDetector {
    private final Context context;

    public RootDetector(Context context, boolean loggingEnabled) {
        this.context = context;
    }

    public boolean isAnyPackageInstalled(List<String> packages) {
        PackageManager pm = context.getPackageManager();
        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                AppLogger.logDetection(packageName + " ROOT management app detected!");
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    public static boolean binaryExists(String filename) {
        for (String path : RootPaths.suPaths()) {
            if (new File(path + filename).exists()) {
                AppLogger.logDetection(path + filename + " binary detected!");
                return true;
            }
        }
        return false;
    }
}
