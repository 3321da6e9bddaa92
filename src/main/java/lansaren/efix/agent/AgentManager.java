/*
 * Dispatches agent requests to the monitored components and polls their control queues. Each
 * AgentControlHandle becomes an Item with its own control sender and receiver. The manager
 * registers itself as every receiver's handler. receive stores the caller's handler and then polls
 * all receivers starting at a rotating position, and each response is forwarded to that stored
 * handler. Info requests read the components directly through reused collectors. Session commands
 * look up the component by id and enqueue a control request, reporting false when the id is
 * unknown or the queue is full.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.efix.agent.message.AgentEndpointInfoResponse;
import lansaren.efix.agent.message.AgentGatewayInfoResponse;
import lansaren.efix.agent.message.AgentInfoRequest;
import lansaren.efix.agent.message.AgentSessionDisableRequest;
import lansaren.efix.agent.message.AgentSessionDisconnectRequest;
import lansaren.efix.agent.message.AgentSessionEnableRequest;
import lansaren.efix.agent.message.AgentSessionInfoRequest;
import lansaren.efix.agent.message.AgentSessionInfoResponse;
import lansaren.efix.agent.message.AgentSessionResetRequest;
import lansaren.efix.agent.message.MutableAgentEndpointInfoResponse;
import lansaren.efix.agent.message.MutableAgentGatewayInfoResponse;
import lansaren.efix.control.SessionControl;
import lansaren.efix.control.message.ErrorControlResponse;
import lansaren.efix.control.message.OkControlResponse;
import lansaren.efix.gateway.monitor.GatewayControl;

import java.util.List;
import java.util.function.Consumer;

final class AgentManager implements AgentControlReceiver.Handler {

    private static final class Item {

        @Alphanumeric
        private final long id; // componentId
        private final GatewayControl gatewayControl;
        private final SessionControl endpointControl;
        private final AgentControlSender controlSender;
        private final AgentControlReceiver controlReceiver;

        Item(AgentControlHandle handle, AgentControlReceiver.Handler handler) {
            this.gatewayControl = handle.getGatewayControl();
            this.endpointControl = handle.getEndpointControl();
            this.id = handle.getComponentId();

            // Responses are read from the handle's from queue, and requests are written to its to
            // queue.
            this.controlReceiver = new AgentControlReceiver(handle.getFromControlQueue(), handler);
            this.controlSender = new AgentControlSender(handle.getToControlQueue());
        }

        boolean isEndpoint() {
            return endpointControl != null;
        }

        int receive() {
            return controlReceiver.receive();
        }
    }

    private final AgentGatewayInfoCollector gatewayInfoCollector = new AgentGatewayInfoCollector();

    private final AgentEndpointInfoCollector endpointInfoCollector = new AgentEndpointInfoCollector();

    private final AgentSessionInfoCollector sessionInfoCollector = new AgentSessionInfoCollector();

    private final Item[] items;

    /**
     * Set on each receive call before polling. onOk and onError forward to it, and they are only
     * reached from inside poll.
     */
    private AgentControlReceiver.Handler handler;

    private int roundRobinIndex;

    public AgentManager(List<AgentControlHandle> handles) {
        this.items = handles.stream()
                .map(handle -> new Item(handle, this))
                .toArray(Item[]::new);
    }

    /**
     * Returns the total number of responses read across all components in this pass.
     */
    public int receive(AgentControlReceiver.Handler handler) {
        this.handler = handler;
        return poll();
    }

    private int poll() {
        int workDone = 0;

        // polls items in round robin manner in order to process all control queues fairly.
        // there is a start point which is updated each receive invocation.

        if (++roundRobinIndex > items.length)
            roundRobinIndex = 0;


        // The first loop polls from the start index to the end, and the second loop wraps around
        // to cover the items before it. Each item is polled exactly once per call.
        for (int i = roundRobinIndex; i < items.length; i++) {
            workDone += items[i].receive();
        }

        for (int i = 0; i < roundRobinIndex; i++) {
            workDone += items[i].receive();
        }

        return workDone;
    }

    public void getAgentInfo(
            AgentInfoRequest request,
            Consumer<AgentGatewayInfoResponse> gatewayInfoConsumer,
            Consumer<AgentEndpointInfoResponse> endpointInfoConsumer) {

        // The collectors reuse their response objects, so each consumer must use or copy the
        // response before the next item is collected.
        for (Item item : items) {
            if (item.isEndpoint()) {
                final MutableAgentEndpointInfoResponse response = endpointInfoCollector.collect(request.getCorrelationId(), item.endpointControl);
                endpointInfoConsumer.accept(response);
            } else {
                final MutableAgentGatewayInfoResponse response = gatewayInfoCollector.collect(request.getCorrelationId(), item.gatewayControl);
                gatewayInfoConsumer.accept(response);
            }
        }
    }

    public AgentSessionInfoResponse getSessionInfo(AgentSessionInfoRequest request) {

        final Item item = findItem(request.getComponentId());

        // Returns null when no component has the requested id. Endpoint controls ignore the
        // request's session id, because they hold a single session.
        return item == null ? null :
                item.isEndpoint() ?
                        sessionInfoCollector.collect(request.getCorrelationId(), item.endpointControl) :
                        sessionInfoCollector.collect(request.getCorrelationId(), request.getSessionId(), item.gatewayControl);
    }

    public boolean enableSession(long connectionId, AgentSessionEnableRequest request) {

        final Item item = findItem(request.getComponentId());

        // Returns false either when the component id is unknown or when its control queue has no
        // room. The caller cannot tell these two cases apart.
        return item != null && item.controlSender.sendSessionEnableRequest(connectionId, request.getCorrelationId(), request.getSessionId());
    }

    public boolean disableSession(long connectionId, AgentSessionDisableRequest request) {

        final Item item = findItem(request.getComponentId());

        return item != null && item.controlSender.sendSessionDisableRequest(connectionId, request.getCorrelationId(), request.getSessionId());
    }

    public boolean disconnectSession(long connectionId, AgentSessionDisconnectRequest request) {

        final Item item = findItem(request.getComponentId());

        return item != null && item.controlSender.sendSessionDisconnectRequest(connectionId, request.getCorrelationId(), request.getSessionId());
    }

    public boolean resetSession(long connectionId, AgentSessionResetRequest request) {

        final Item item = findItem(request.getComponentId());

        return item != null && item.controlSender.sendSessionResetRequest(connectionId,
                request.getCorrelationId(), request.getSessionId(), request.getSenderSequence(), request.getTargetSequence());
    }

    /**
     * A linear scan over all items. If two components share an id, the first one added wins.
     */
    private Item findItem(@Alphanumeric long id) {
        Item result = null;

        for (Item item : items) {
            if (item.id == id) {
                result = item;
                break;
            }
        }

        return result;
    }

    @Override
    public void onOkControlResponse(OkControlResponse response) {
        handler.onOkControlResponse(response);
    }

    @Override
    public void onErrorControlResponse(ErrorControlResponse response) {
        handler.onErrorControlResponse(response);
    }
}
