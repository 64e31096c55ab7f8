// Replaces the database client's task that adds an event registration to its repo.
package runners;

import database.DatabaseListenerRegistration;

import databaseapi.DatabaseReference;

public final class FirebaseTaskRunner implements Runnable {
    private final DatabaseReference query;
    private final DatabaseListenerRegistration registration;

    /** The 7 is the only task there is: adding the registration. */
    public FirebaseTaskRunner(DatabaseReference query, int task, DatabaseListenerRegistration registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.repo.addEventCallback(registration);
    }
}
