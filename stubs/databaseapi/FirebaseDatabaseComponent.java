// Replaces the database client's component: one database instance per database.
package databaseapi;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseDatabaseComponent {
    private final Map<String, FirebaseDatabaseProvider> instances = new HashMap<>();

    public synchronized FirebaseDatabaseProvider get(String repoInfo) {
        return instances.computeIfAbsent(repoInfo, FirebaseDatabaseProvider::new);
    }
}
