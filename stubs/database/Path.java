// Replaces the database client's Path: the keys from the root to a location.
package database;

public final class Path {
    public static final Path root = new Path("");
    /** The keys joined by "/", with no slash at either end; empty at the root. */
    private final String keys;

    public Path(String path) {
        keys = path == null ? "" : path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public String[] keys() {
        return keys.isEmpty() ? new String[0] : keys.split("/");
    }

    @Override
    public String toString() {
        return "/" + keys;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && keys.equals(((Path) o).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }
}
