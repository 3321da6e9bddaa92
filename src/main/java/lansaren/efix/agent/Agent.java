/*
 * Runs an AgentGateway on its own worker thread: open starts the runner with the given thread
 * factory and idle strategy, and close shuts it down.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.Disposable;
import lansaren.anvil.util.concurrent.WorkerRunner;
import lansaren.anvil.util.concurrent.strategy.IdleStrategy;

import java.util.concurrent.ThreadFactory;

public final class Agent implements Disposable {

    private final WorkerRunner runner;

    public Agent(AgentGateway worker, ThreadFactory threadFactory, IdleStrategy idleStrategy) {
        this.runner = new WorkerRunner(threadFactory, worker, idleStrategy);
    }

    public void open() {
        runner.open();
    }

    @Override
    public void close() {
        runner.close();
    }
}
