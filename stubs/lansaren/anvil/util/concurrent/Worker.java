// Stand-in for the utility library's unit of work driven by a WorkerRunner.
package lansaren.anvil.util.concurrent;

/**
 * A duty cycle run on one thread: onOpen once, doWork while active, onClose once.
 */
public interface Worker {

    void onOpen();

    /**
     * Returns the amount of work done, zero when idle.
     */
    int doWork();

    void onClose();

    boolean active();

    /**
     * Asks the worker to stop; active turns false once it has wound down.
     */
    void deactivate();
}
