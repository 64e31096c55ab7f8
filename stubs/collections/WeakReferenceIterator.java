// Replaces AppCompat's ArraySet iterator: walks the weak references to the live delegates.
package collections;

import java.util.Iterator;

public final class WeakReferenceIterator<T> implements Iterator<T> {
    private final Iterator<T> references;

    public WeakReferenceIterator(Iterator<T> references) {
        this.references = references;
    }

    @Override
    public boolean hasNext() {
        return references.hasNext();
    }

    @Override
    public T next() {
        return references.next();
    }

    @Override
    public void remove() {
        references.remove();
    }
}
