// Replaces the database client's event target: runs its tasks on the main looper.
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutor {
    public final Executor executor = new Handler(Looper.getMainLooper())::post;
}
