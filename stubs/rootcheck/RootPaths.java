// Replaces RootBeer's constants: packages and paths that tell a rooted phone.
package rootcheck;

public final class RootPaths {
    public static final String[] rootAppPackages = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root",
            "com.smedialink.oneclickroot", "com.zhiqupk.root.global", "com.alephzain.framaroot"};

    public static final String[] dangerousAppPackages = {
            "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro", "com.android.vending.billing.InAppBillingService.COIN",
            "com.chelpus.luckypatcher"};

    /** System paths that a stock phone never mounts read-write. */
    public static final String[] readOnlyPaths = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc",
            "/product/bin"};

    /** Folders where rooted phones keep an su binary. */
    public static String[] suPaths() {
        // Only this fixed list is returned, while RootBeer's path list also adds each folder named
        // in the PATH environment variable.
        return new String[]{
                "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
                "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
                "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"};
    }
}
