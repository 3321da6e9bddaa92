// Stand-in for the FIX engine's endpoint, which holds one FIX session.
package lansaren.efix.endpoint.session;

import lansaren.anvil.util.concurrent.Worker;
import lansaren.efix.control.SessionControlProcessor;

/**
 * Connects to no counterparty: its only work is answering control requests. Run it with a
 * WorkerRunner.
 */
public class Session implements Worker {

    private final SessionContext context;
    private final SessionControlProcessor controlProcessor;

    private volatile boolean active = true;

    public Session(SessionContext context) {
        this.context = context;
        this.controlProcessor = new SessionControlProcessor(
                context.controlFromQueue(), context.controlToQueue(), context::findSession);
    }

    public SessionContext context() {
        return context;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public int doWork() {
        return controlProcessor.process();
    }

    @Override
    public void onClose() {
    }

    @Override
    public boolean active() {
        return active;
    }

    @Override
    public void deactivate() {
        active = false;
    }
}
