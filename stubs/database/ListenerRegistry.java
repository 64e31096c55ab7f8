// Replaces the database client's ZombieEventManager: the registrations made, by query.
package database;

import java.util.HashMap;
import java.util.List;

public final class ListenerRegistry {
    public static final ListenerRegistry instance = new ListenerRegistry();
    public final HashMap<DatabaseListenerRegistration, List<DatabaseListenerRegistration>> registrations = new HashMap<>();
}
