// Replaces two pieces of outside libraries that share this class: AppCompat's AlertParams (the
// dialog's custom view) and the database client's config (where events are delivered).
package database;

import android.view.View;

import executors.TaskExecutor;

public final class DatabaseConfig {
    public View view;
    public TaskExecutor eventTarget;
}
