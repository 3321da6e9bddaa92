// Stand-in for the utility library's runner that drives a Worker on its own thread.
package lansaren.anvil.util.concurrent;

import lansaren.anvil.util.concurrent.strategy.IdleStrategy;

import java.util.concurrent.ThreadFactory;

/**
 * Runs one worker on one thread from the factory. open starts it; close deactivates the worker,
 * lets its loop run until it is no longer active, and returns when the thread has ended.
 */
public class WorkerRunner {

    private final Thread thread;
    private final Worker worker;

    public WorkerRunner(ThreadFactory threadFactory, Worker worker, IdleStrategy idleStrategy) {
        this.worker = worker;
        this.thread = threadFactory.newThread(() -> run(worker, idleStrategy));
    }

    private static void run(Worker worker, IdleStrategy idleStrategy) {
        worker.onOpen();
        try {
            while (worker.active()) {
                idleStrategy.idle(worker.doWork());
            }
        } finally {
            worker.onClose();
        }
    }

    public void open() {
        thread.start();
    }

    public void close() {
        worker.deactivate();
        if (thread.isAlive() && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
