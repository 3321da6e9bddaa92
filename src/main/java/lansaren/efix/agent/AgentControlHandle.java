/*
 * Links the agent to one monitored component, which is either a gateway or a single session
 * endpoint. The handle keeps that component's two control queues and its control object. Exactly
 * one of gatewayControl and endpointControl is set. AgentManager relies on this to tell the two
 * kinds apart.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.efix.control.SessionControl;
import lansaren.efix.endpoint.session.SessionContext;
import lansaren.efix.gateway.GatewayContext;
import lansaren.efix.gateway.monitor.GatewayControl;

import java.util.Objects;

class AgentControlHandle {

    @Alphanumeric
    private final long componentId;

    private final RingBuffer fromControlQueue;
    private final RingBuffer toControlQueue;

    private final GatewayControl gatewayControl;
    private final SessionControl endpointControl;

    AgentControlHandle(GatewayContext context) {
        // The queues are crossed over from the context's point of view: the context's from-control
        // queue is the one the agent writes requests to, and its to-control queue is the one the
        // agent reads responses from.
        this.toControlQueue = Objects.requireNonNull(context.getFromControlQueue());
        this.fromControlQueue = Objects.requireNonNull(context.getToControlQueue());
        this.gatewayControl = Objects.requireNonNull(context.getGatewayControl());

        // A null here marks this handle as a gateway handle.
        this.endpointControl = null;

        this.componentId = gatewayControl.gatewayId();
    }

    public AgentControlHandle(SessionContext context) {

        this.toControlQueue = Objects.requireNonNull(context.controlFromQueue(),
                "Endpoint control from queue is not specified");
        this.fromControlQueue = Objects.requireNonNull(context.controlToQueue(),
                "Endpoint control to queue is not specified");

        // A null here marks this handle as an endpoint handle, so Item.isEndpoint returns true for
        // it.
        this.gatewayControl = null;
        this.endpointControl = Objects.requireNonNull(context.control(),
                "Endpoint control is not specified");

        this.componentId = endpointControl.componentId();
    }

    public long getComponentId() {
        return componentId;
    }

    public RingBuffer getFromControlQueue() {
        return fromControlQueue;
    }

    public RingBuffer getToControlQueue() {
        return toControlQueue;
    }

    public GatewayControl getGatewayControl() {
        return gatewayControl;
    }

    public SessionControl getEndpointControl() {
        return endpointControl;
    }
}
