/*
 * Builds the network gateway that the agent runs. A static helper builds the context first,
 * because super must receive it before any fields can be set. The context points the session
 * engine factory at an AgentSessionEngine bound to the same AgentManager. Each doWork cycle polls
 * the component control queues first and then does the gateway's own network work, and the sum is
 * returned as the work count.
 */
package lansaren.efix.agent;

import lansaren.ebit.gateway.Gateway;
import lansaren.ebit.gateway.GatewayContext;

import java.util.List;

final class AgentGateway extends Gateway {

    private static GatewayContext createContext(String host, int port, AgentManager manager) {
        final GatewayContext context = new GatewayContext("FIX Agent");

        context.setApplicationId(AgentProtocol.APPLICATION_ID);
        context.setApplicationVersion(AgentProtocol.APPLICATION_VERSION);
        context.setHost(host);
        context.setPort(port);

        // The receive side gets 16 KB buffers and the send side gets 2 MB buffers.
        context.setReceiverBufferSize(16 * 1024);
        context.setSocketReceiveBufferSize(16 * 1024);

        context.setSenderBufferSize(2 * 1024 * 1024);
        context.setSocketSendBufferSize(2 * 1024 * 1024);

        context.setSessionEngineFactory(settings -> new AgentSessionEngine(settings, manager));

        return context;
    }

    private final AgentSessionEngine engine;
    private final AgentManager manager;

    AgentGateway(String host, int port, List<AgentControlHandle> handles) {
        this(host, port, new AgentManager(handles));
    }

    private AgentGateway(String host, int port, AgentManager manager) {
        super(createContext(host, port, manager));
        // The cast holds because the context's engine factory only ever creates AgentSessionEngine
        // instances.
        this.engine = (AgentSessionEngine) sessionEngine;
        this.manager = manager;
    }

    @Override
    public void onOpen() {
        super.onOpen();
        // The gateway is enabled as soon as it opens, with no separate call needed.
        enable();
    }

    @Override
    public int doWork() {
        // The engine is passed as the handler, so control responses read from the queues are
        // forwarded to it.
        return manager.receive(engine) + super.doWork();
    }

}
