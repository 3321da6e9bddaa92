// Stand-in for the FIX engine's gateway, which serves many FIX sessions.
package lansaren.efix.gateway;

import lansaren.anvil.util.concurrent.Worker;
import lansaren.efix.control.SessionControlProcessor;

/**
 * Accepts no FIX connections: its only work is answering control requests, when its context has
 * control enabled. Run it with a WorkerRunner; onOpen moves it out of CREATED.
 */
public class Gateway implements Worker {

    private final GatewayContext context;
    /** Null without control. */
    private final SessionControlProcessor controlProcessor;

    private volatile GatewayStatus status = GatewayStatus.CREATED;
    private volatile boolean active = true;

    /**
     * Whether the gateway has control is fixed here, from the context as it is now.
     */
    public Gateway(GatewayContext context) {
        this.context = context;
        context.createControl();
        this.controlProcessor = context.isEnableControl() ?
                new SessionControlProcessor(context.getFromControlQueue(), context.getToControlQueue(), context::findSession) :
                null;
    }

    public GatewayContext getContext() {
        return context;
    }

    public GatewayStatus getGatewayStatus() {
        return status;
    }

    @Override
    public void onOpen() {
        status = GatewayStatus.OPENED;
    }

    @Override
    public int doWork() {
        return controlProcessor == null ? 0 : controlProcessor.process();
    }

    @Override
    public void onClose() {
        status = GatewayStatus.CLOSED;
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
