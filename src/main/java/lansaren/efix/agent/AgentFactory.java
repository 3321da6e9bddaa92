/*
 * Gathers the gateways and session endpoints to be monitored, then builds an Agent that serves
 * their control queues over its own network gateway at the given host and port. Each add call
 * wraps the component's context in an AgentControlHandle. create fills in a default thread factory
 * and idle strategy where none were set, and passes the collected handles to a new AgentGateway.
 * Components must be added before create: AgentManager copies the handle list into an array when
 * it is built, so handles added afterwards do not reach an agent that was already created.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.Factory;
import lansaren.anvil.util.concurrent.NamedThreadFactory;
import lansaren.anvil.util.concurrent.strategy.BackoffIdleStrategy;
import lansaren.anvil.util.concurrent.strategy.IdleStrategy;
import lansaren.efix.endpoint.session.Session;
import lansaren.efix.endpoint.session.SessionContext;
import lansaren.efix.gateway.Gateway;
import lansaren.efix.gateway.GatewayContext;
import lansaren.efix.gateway.GatewayStatus;

import java.util.ArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Restriction: Requires GatewayContext.isEnableControl flag set to true.
 */
public final class AgentFactory implements AgentEndpointControl, AgentGatewayControl, Factory<Agent> {

    private final ArrayList<AgentControlHandle> handles;

    private String host;
    private int port;

    private ThreadFactory threadFactory;
    private IdleStrategy idleStrategy;

    public AgentFactory(String host, int port) {
        this.handles = new ArrayList<>();

        this.host = host;
        this.port = port;
    }

    @Override
    public void addEndpoint(Session session) {
        final SessionContext context = session.context();
        final AgentControlHandle handle = new AgentControlHandle(context);

        handles.add(handle);
    }

    @Override
    public void addGateway(Gateway gateway) {
        final GatewayStatus gatewayStatus = gateway.getGatewayStatus();
        // Only a gateway still in CREATED status is accepted. Any other status throws before a
        // handle is made.
        if (gatewayStatus != GatewayStatus.CREATED)
            throw new IllegalStateException("Gateway status is not CREATED: " + gatewayStatus);

        final GatewayContext context = gateway.getContext();

        // The handle constructor requires the control queues and the gateway control. This check
        // fails early with a clear message when control is turned off.
        if (!context.isEnableControl())
            throw new IllegalStateException("GatewayContext.isEnableControl is false, please set it to true");

        final AgentControlHandle handle = new AgentControlHandle(context);

        handles.add(handle);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setThreadFactory(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    public void setIdleStrategy(IdleStrategy idleStrategy) {
        this.idleStrategy = idleStrategy;
    }

    @Override
    public Agent create() {

        // Defaults are stored back into the fields, so a later create call reuses the same thread
        // factory and idle strategy.
        if (threadFactory == null)
            threadFactory = new NamedThreadFactory("fix-agent");

        if (idleStrategy == null) {
            // Both bounds are given in nanoseconds: 1 ms is 1,000,000 ns and 64 ms is 64,000,000
            // ns.
            idleStrategy = new BackoffIdleStrategy(0, 0,
                    TimeUnit.MILLISECONDS.toNanos(1),
                    TimeUnit.MILLISECONDS.toNanos(64));
        }

        // The handles list is passed as it is. AgentManager turns it into a fixed array inside
        // this constructor.
        AgentGateway gateway = new AgentGateway(host, port, handles);

        return new Agent(gateway, threadFactory, idleStrategy);
    }
}
