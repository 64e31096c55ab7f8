// Replaces the MultiDex support library: on a VM without multidex support it adds the app's
// secondary dex files to its class loader.
package multidex;

import android.content.Context;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MultiDexHelper {
    /** The apks already installed, so each is installed once. */
    public static final HashSet<File> installedApks = new HashSet<>();

    /** ART, VM version 2 and later, loads every dex file of an apk itself. */
    public static final boolean vmSupportsMultidex = isVmWithMultidex(System.getProperty("java.vm.version"));

    private static boolean isVmWithMultidex(String version) {
        try {
            return version != null && Integer.parseInt(version.split("[.+]")[0]) >= 2;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void install(Context context, File sourceApk, File dataDir) throws Exception {
        synchronized (installedApks) {
            if (!installedApks.add(sourceApk)) {
                return;
            }
            File dexDir = new File(dataDir, "code_cache/secondary-dexes");
            dexDir.mkdirs();
            BaseDexClassLoader loader = (BaseDexClassLoader) context.getClassLoader();
            try (ZipFile apk = new ZipFile(sourceApk)) {
                ZipEntry entry;
                for (int i = 2; (entry = apk.getEntry("classes" + i + ".dex")) != null; i++) {
                    File dex = new File(dexDir, entry.getName());
                    try (InputStream in = apk.getInputStream(entry)) {
                        Files.copy(in, dex.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    loader.addDexPath(dex.getPath());
                }
            }
        }
    }
}
