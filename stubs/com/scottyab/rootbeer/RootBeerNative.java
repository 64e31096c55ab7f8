// Replaces RootBeer's native bridge: its library isn't there on the JVM, so libraryLoaded stays
// false.
package com.scottyab.rootbeer;

public final class RootBeerNative {
    /** Whether the native library loaded. */
    public static final boolean libraryLoaded = load();

    private static boolean load() {
        try {
            System.loadLibrary("toolChecker");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    public native int checkForRoot(Object[] paths);

    public native int setLogDebugMessages(boolean logDebugMessages);
}
