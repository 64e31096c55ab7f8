// Replaces FirebaseApp: the default app, its options read from the app's string resources, and
// its database component.
package firebase;

import android.content.Context;
import android.content.res.Resources;

import databaseapi.FirebaseDatabaseComponent;

public final class FirebaseAppHelper {
    /** The default app; null until initialize. */
    public static FirebaseAppHelper instance;
    public final Options options;
    private final FirebaseDatabaseComponent databaseComponent = new FirebaseDatabaseComponent();

    public static final class Options {
        public String databaseUrl;
        public String projectId;
    }

    private FirebaseAppHelper(Options options) {
        this.options = options;
    }

    /** Makes the default app from the resources firebase_database_url and project_id; a second call keeps the first app. */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            Options options = new Options();
            options.databaseUrl = readString(context, "firebase_database_url");
            options.projectId = readString(context, "project_id");
            instance = new FirebaseAppHelper(options);
        }
    }

    private static String readString(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }

    public static synchronized FirebaseAppHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /** An app here is never deleted, so it is always active. */
    public void ensureActive() {
    }

    public <T> T getComponent(Class<T> type) {
        return type.isInstance(databaseComponent) ? type.cast(databaseComponent) : null;
    }
}
