// Replaces the database client's ParsedUrl: the database and the path in a URL.
package urlparsing;

import database.Path;

public final class DatabaseUrlParts {
    /** The database, as scheme and host. */
    public final String repoInfo;
    public final Path path;

    DatabaseUrlParts(String repoInfo, Path path) {
        this.repoInfo = repoInfo;
        this.path = path;
    }
}
