// Replaces AppCompat's AppCompatDelegateImpl: applies the default night mode to its activity.
package compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class AppCompatDelegateHelper extends AppCompatDelegate {
    private final Activity activity;

    public AppCompatDelegateHelper(Activity activity) {
        this.activity = activity;
    }

    /** Gives the activity's configuration the light mode when the default night mode is 1. */
    public boolean applyNightMode(boolean allowRecreation, boolean isLocalChange) {
        if (defaultNightMode != 1) {
            return false;
        }
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        int mode = Configuration.UI_MODE_NIGHT_NO;
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == mode) {
            return false;
        }
        config.uiMode = mode | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return true;
    }
}
