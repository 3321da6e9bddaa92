// Stand-in for the utility library's pool of reused objects.
package lansaren.anvil.util;

import java.util.ArrayList;

/**
 * Hands out pooled objects in order. reuse rewinds to the first one; the factory is called only
 * when the pool runs out.
 */
public class CachedFactory<T> {

    private final ArrayList<T> pool;
    private final Factory<T> factory;
    private int next;

    public CachedFactory(Factory<T> factory) {
        this(16, factory);
    }

    public CachedFactory(int initialCapacity, Factory<T> factory) {
        this.pool = new ArrayList<>(initialCapacity);
        this.factory = factory;
    }

    public T create() {
        if (next == pool.size()) {
            pool.add(factory.create());
        }
        return pool.get(next++);
    }

    public void reuse() {
        next = 0;
    }
}
