// Replaces the database client's DatabaseReference: a location in a repo, queried as it is.
package databaseapi;

import database.Path;
import database.Repo;

import java.util.Collections;
import java.util.Map;

public final class DatabaseReference {
    public final Repo repo;
    public final Path path;
    /** No ordering or limits: the whole value at the path. */
    public final Map<String, Object> queryParams = Collections.emptyMap();

    public DatabaseReference(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }
}
