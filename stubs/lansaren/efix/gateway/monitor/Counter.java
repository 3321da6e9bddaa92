// Stand-in for the FIX engine's gateway counter.
package lansaren.efix.gateway.monitor;

/**
 * A value one thread sets and others read. Nothing in the stand-in counts: setup and tests set it.
 */
public final class Counter {

    private volatile long value;

    public long getVolatile() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
