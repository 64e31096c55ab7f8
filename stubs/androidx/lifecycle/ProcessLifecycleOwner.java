// Replaces androidx.lifecycle's ProcessLifecycleOwner (an AAR that Maven can't put on a class
// path): holds the observers of the whole process's lifecycle.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class ProcessLifecycleOwner {
    public static final ProcessLifecycleOwner y = new ProcessLifecycleOwner();
    public final Registry v = new Registry();

    public static final class Registry {
        public final List<LifecycleObserver> observers = new ArrayList<>();

        public void a(LifecycleObserver observer) {
            observers.add(observer);
        }
    }
}
