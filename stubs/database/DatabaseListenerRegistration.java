// Replaces the database client's ValueEventRegistration: a listener on a query of a repo.
package database;

import callbacks.SplashCallback;

import query.PathWrapper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Repo and listener match by identity here, while the client's ValueEventRegistration compares
 * them with equals.
 */
public final class DatabaseListenerRegistration {
    public final Repo repo;
    public final SplashCallback listener;
    public final PathWrapper querySpec;
    public boolean registered;
    public final AtomicBoolean removed = new AtomicBoolean();
    public ListenerRegistry registrar;

    public DatabaseListenerRegistration(Repo repo, SplashCallback listener, PathWrapper querySpec) {
        this.repo = repo;
        this.listener = listener;
        this.querySpec = querySpec;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DatabaseListenerRegistration)) {
            return false;
        }
        DatabaseListenerRegistration other = (DatabaseListenerRegistration) o;
        return repo == other.repo && listener == other.listener && querySpec.equals(other.querySpec);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(repo), System.identityHashCode(listener), querySpec);
    }
}
