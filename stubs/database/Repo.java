// Replaces the database client's Repo. The Realtime Database server can't be had: its content is
// read, as JSON, from the file that the system property database.file names (by default the
// sample stubs/database.json) instead of the network.
package database;

import callbacks.SplashCallback;

import databaseapi.DatabaseException;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.file.Files;
import java.nio.file.Paths;

public final class Repo {
    public final String repoInfo;
    public final DatabaseConfig config;

    Repo(String repoInfo, DatabaseConfig config) {
        this.repoInfo = repoInfo;
        this.config = config;
    }

    /** Reads the value at the registration's path and delivers it to its listener on the event target. */
    public void addEventCallback(DatabaseListenerRegistration registration) {
        SplashCallback listener = registration.listener;
        try {
            Object value = new JSONTokener(Files.readString(Paths.get(System.getProperty("database.file", "stubs/database.json")))).nextValue();
            for (String key : registration.querySpec.path.keys()) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            }
            Object found = value == JSONObject.NULL ? null : value;
            config.eventTarget.executor.execute(() -> listener.onDataChange(found));
        } catch (Exception e) {
            DatabaseException error = new DatabaseException("Database read failed: " + e);
            config.eventTarget.executor.execute(() -> listener.onCancelled(error));
        }
    }
}
