// Replaces the database client's DatabaseReference: a location in a repo, queried as it is.
package databaseapi;

import database.DatabaseContext;
import database.DatabaseReference;

import java.util.Collections;
import java.util.Map;

public final class FirebaseDatabaseCallback {
    public final DatabaseReference repo;
    public final DatabaseContext path;
    /** No ordering or limits: the whole value at the path. */
    public final Map<String, Object> queryParams = Collections.emptyMap();

    public FirebaseDatabaseCallback(DatabaseReference repo, DatabaseContext path) {
        this.repo = repo;
        this.path = path;
    }
}
