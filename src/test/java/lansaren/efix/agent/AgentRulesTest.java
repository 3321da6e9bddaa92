/*
 * Checks the error paths and registration rules under the agent jobs. Error cases use a throwaway
 * AgentTestHost and the error helper, which expects exactly one error response echoing correlation
 * id 77 and returns its text. The factory test needs no agent. The manager test writes OK control
 * responses straight into each handle's queue to check that AgentManager.receive drains all of
 * them.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.efix.agent.message.AgentErrorResponse;
import lansaren.efix.agent.message.MutableAgentSessionDisableRequest;
import lansaren.efix.agent.message.MutableAgentSessionDisconnectRequest;
import lansaren.efix.agent.message.MutableAgentSessionEnableRequest;
import lansaren.efix.agent.message.MutableAgentSessionMessage;
import lansaren.efix.agent.message.MutableAgentSessionResetRequest;
import lansaren.efix.control.SessionControlProcessor;
import lansaren.efix.control.message.ErrorControlResponse;
import lansaren.efix.control.message.MutableOkControlResponse;
import lansaren.efix.control.message.OkControlResponse;
import lansaren.efix.control.message.OkControlResponseEncoder;
import lansaren.efix.gateway.Gateway;
import lansaren.efix.gateway.GatewayContext;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static lansaren.anvil.util.codec.AlphanumericCodec.encode;
import static lansaren.efix.agent.AgentTestHost.GATEWAY_ID;
import static lansaren.efix.agent.AgentTestHost.SESSION_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * The rules and error paths that the jobs rest on.
 */
class AgentRulesTest {

    @Test
    void requestsForUnknownComponentsAndSessionsAreAnsweredWithErrors() {
        try (AgentTestHost host = new AgentTestHost()) {
            // Each key is the error text expected for its command when the component is unknown;
            // the order Map.of iterates in does not matter because every entry is checked on its
            // own.
            final Map<String, MutableAgentSessionMessage> requests = Map.of(
                    "Can't enable session", new MutableAgentSessionEnableRequest(),
                    "Can't disable session", new MutableAgentSessionDisableRequest(),
                    "Can't disconnect session", new MutableAgentSessionDisconnectRequest(),
                    "Can't reset session", new MutableAgentSessionResetRequest());

            for (Map.Entry<String, MutableAgentSessionMessage> entry : requests.entrySet()) {
                // No registered component has the id NONE.
                assertEquals(entry.getKey(), error(host, entry.getValue(), encode("NONE"), SESSION_ID));
            }
            // A known component with an unknown session gives a different text,
            // SessionControlProcessor.UNKNOWN_SESSION.
            assertEquals(SessionControlProcessor.UNKNOWN_SESSION,
                    error(host, new MutableAgentSessionEnableRequest(), GATEWAY_ID, encode("NONE")));
        }
    }

    @Test
    void addGatewayRefusesAGatewayWithoutControlOrNoLongerCreated() {
        final AgentFactory factory = new AgentFactory("127.0.0.1", 0);

        // A default GatewayContext has control off; the message must name
        // GatewayContext.isEnableControl, and the second argument prints it if the check fails.
        final IllegalStateException withoutControl = assertThrows(IllegalStateException.class,
                () -> factory.addGateway(new Gateway(new GatewayContext())));
        assertTrue(withoutControl.getMessage().contains("GatewayContext.isEnableControl"), withoutControl.getMessage());

        final Gateway opened = gatewayWithControl(GATEWAY_ID);
        // After onOpen the gateway is refused even though control is on.
        opened.onOpen();
        assertThrows(IllegalStateException.class, () -> factory.addGateway(opened));
    }

    @Test
    void managerPollsEveryComponentWhateverTheRoundRobinStart() {
        final List<AgentControlHandle> handles = new ArrayList<>();
        for (String id : List.of("GW1", "GW2", "GW3")) {
            // Handles are built from each gateway's context only; no gateway runs, so the queues
            // are filled by writeOk below.
            handles.add(new AgentControlHandle(gatewayWithControl(encode(id)).getContext()));
        }
        final AgentManager manager = new AgentManager(handles);

        final Set<Long> answered = new TreeSet<>();
        final AgentControlReceiver.Handler handler = new AgentControlReceiver.Handler() {
            @Override
            public void onOkControlResponse(OkControlResponse response) {
                answered.add(response.getConnectionId());
            }

            @Override
            public void onErrorControlResponse(ErrorControlResponse response) {
                fail(response.getError().toString());
            }
        };

        // start is only a counter: the rounds are size()+1 receive calls, so a rotating start
        // inside the manager passes each handle and wraps at least once.
        for (int start = 0; start <= handles.size(); start++) {
            answered.clear();
            for (int i = 0; i < handles.size(); i++) {
                // Handle i gets connection id i, so answered ends as {0, 1, 2} only if every queue
                // was read.
                writeOk(handles.get(i).getFromControlQueue(), i);
            }

            // Three per round, one message from each queue.
            assertEquals(handles.size(), manager.receive(handler));
            assertEquals(Set.of(0L, 1L, 2L), answered);
        }
    }

    private static String error(AgentTestHost host, MutableAgentSessionMessage request, long componentId, long sessionId) {
        request.setCorrelationId(77);
        request.setComponentId(componentId);
        request.setSessionId(sessionId);

        final AgentErrorResponse error = assertInstanceOf(AgentErrorResponse.class, host.requestOne(request));
        assertEquals(77, error.getCorrelationId());
        return error.getError().toString();
    }

    private static Gateway gatewayWithControl(long id) {
        final GatewayContext context = new GatewayContext();
        context.setGatewayId(id);
        context.setEnableControl(true);
        return new Gateway(context);
    }

    /**
     * Writes an OK response as the component does, with the given connection id.
     */
    private static void writeOk(RingBuffer queue, long connectionId) {
        final MutableOkControlResponse response = new MutableOkControlResponse();
        response.setConnectionId(connectionId);

        // claim reserves a record of this type and size and returns its offset; the body is
        // encoded at recordOffset + 8, and commit then publishes the record.
        final int recordOffset = queue.claim(OkControlResponse.MESSAGE_TYPE, OkControlResponseEncoder.INSTANCE.size(response));
        OkControlResponseEncoder.INSTANCE.encode(response, queue.buffer(), recordOffset + 8);
        queue.commit(recordOffset);
    }
}
