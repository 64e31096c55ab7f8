// Replaces the database client's QuerySpec: a path and the query made at it.
package query;

import database.Path;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * The query params are a plain map here rather than the client's QueryParams.
 */
public final class PathWrapper {
    public final Path path;
    private final Map<String, Object> params;

    public PathWrapper(Path path, Map<String, Object> params) {
        this.path = path;
        this.params = params;
    }

    public static PathWrapper defaultFor(Path path) {
        return new PathWrapper(path, Collections.emptyMap());
    }

    public boolean isDefault() {
        return params.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PathWrapper && path.equals(((PathWrapper) o).path) && params.equals(((PathWrapper) o).params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, params);
    }
}
