// Replaces the database client's DatabaseException.
package databaseapi;

public final class FirebaseComponentRegistry extends RuntimeException {
    public FirebaseComponentRegistry(String message) {
        super(message);
    }
}
