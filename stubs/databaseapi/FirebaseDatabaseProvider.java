// Replaces FirebaseDatabase: one database, its repo made on first use.
package databaseapi;

import database.DatabaseConfig;
import database.Repo;

import executors.TaskExecutor;

public final class FirebaseDatabaseProvider {
    public Repo repo;
    public final String repoInfo;
    public final DatabaseConfig config = new DatabaseConfig();

    FirebaseDatabaseProvider(String repoInfo) {
        this.repoInfo = repoInfo;
        config.eventTarget = new TaskExecutor();
    }
}
