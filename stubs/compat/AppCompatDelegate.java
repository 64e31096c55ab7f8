// Replaces AppCompat's AppCompatDelegate: the default night mode and the set of live delegates.
package compat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class AppCompatDelegate {
    /** -100 leaves the night mode unspecified, 1 is light. */
    public static int defaultNightMode = -100;
    public static final Object delegatesLock = new Object();
    public static final ArrayList<WeakReference<AppCompatDelegate>> activeDelegates = new ArrayList<>();
}
