// Replaces the database client's DatabaseException.
package databaseapi;

public final class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
