// Replaces the database client's ParsedUrl: the database and the path in a URL.
package urlparsing;

import database.DatabaseContext;

public final class DatabaseUrlParts {
    /** The database, as scheme and host. */
    public final String repoInfo;
    public final DatabaseContext path;

    DatabaseUrlParts(String repoInfo, DatabaseContext path) {
        this.repoInfo = repoInfo;
        this.path = path;
    }
}
