// Replaces androidx.lifecycle's ProcessLifecycleOwner (an AAR that Maven can't put on a class
// path): holds the observers of the whole process's lifecycle.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class ProcessLifecycleOwner {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();
    private final Registry registry = new Registry();

    public static ProcessLifecycleOwner get() {
        return instance;
    }

    public Registry getLifecycle() {
        return registry;
    }

    public static final class Registry {
        public final List<LifecycleObserver> observers = new ArrayList<>();

        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
        }
    }
}
