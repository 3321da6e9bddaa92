package lansaren.efix.agent;

import lansaren.anvil.util.concurrent.NamedThreadFactory;
import lansaren.anvil.util.concurrent.WorkerRunner;
import lansaren.anvil.util.concurrent.strategy.BackoffIdleStrategy;
import lansaren.efix.agent.client.AgentClient;
import lansaren.efix.agent.message.AgentMessage;
import lansaren.efix.agent.message.AgentSessionInfoResponse;
import lansaren.efix.agent.message.MutableAgentSessionInfoRequest;
import lansaren.efix.control.SessionState;
import lansaren.efix.endpoint.session.Session;
import lansaren.efix.endpoint.session.SessionContext;
import lansaren.efix.gateway.Gateway;
import lansaren.efix.gateway.GatewayContext;
import lansaren.efix.gateway.monitor.GatewayControl;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import static lansaren.anvil.util.codec.AlphanumericCodec.encode;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The agent set up as the host example does: a gateway with control and two sessions and an
 * endpoint with one, registered with AgentFactory, the agent open on 127.0.0.1 at a free port, the
 * stand-ins run by WorkerRunners, and a client connected to it.
 */
final class AgentTestHost implements AutoCloseable {

    /**
     * Ids are AlphanumericCodec values, shared with the tests through static imports.
     */
    static final long GATEWAY_ID = encode("GW1");
    static final long ENDPOINT_ID = encode("EP1");
    static final long ENDPOINT_SESSION_ID = encode("S1");
    static final long SESSION_ID = encode("S2");
    static final long OTHER_SESSION_ID = encode("S3");

    /**
     * The gateway's main session; tests read and change it directly, and every field set below is
     * checked by AgentJobsTest.assertSession.
     */
    final SessionState session = new SessionState(SESSION_ID, "BROKER", "CLIENT");
    /**
     * Left at its defaults; tests check only its id and target id.
     */
    final SessionState otherSession = new SessionState(OTHER_SESSION_ID, "BROKER", "FUND");
    final SessionState endpointSession = new SessionState(ENDPOINT_SESSION_ID, "DESK", "BROKER");

    final AgentClient client;

    private final Agent agent;
    private final WorkerRunner gatewayRunner;
    private final WorkerRunner endpointRunner;

    AgentTestHost() {
        session.setEnabled(true);
        session.setConnected(true);
        // Sender and target sequences 11 and 12, which the reset test replaces.
        session.setSequences(11, 12);
        session.setConnectTime(1_700_000_000_000L);
        session.setLocal(0x7F000001, 9001);
        session.setRemote(0x0A000002, 50123);
        session.setTraffic(1000, 2000, 10, 20);

        final GatewayContext gatewayContext = new GatewayContext();
        gatewayContext.setGatewayId(GATEWAY_ID);
        gatewayContext.setGatewayTag(7);
        gatewayContext.setEnableControl(true);
        gatewayContext.addSession(session);
        gatewayContext.addSession(otherSession);
        final Gateway gateway = new Gateway(gatewayContext);
        // The counters are set through the control object the context holds after the Gateway is
        // built, and they surface in the agent info response.
        final GatewayControl control = gatewayContext.getGatewayControl();
        control.connectionsAccepted().set(1);
        control.connectionsRejected().set(2);
        control.bytesSent().set(3);
        control.bytesReceived().set(4);
        control.messagesSent().set(5);
        control.messagesReceived().set(6);

        final SessionContext endpointContext = new SessionContext();
        endpointContext.setComponentId(ENDPOINT_ID);
        endpointContext.setComponentTag(8);
        endpointContext.setSession(endpointSession);
        final Session endpoint = new Session(endpointContext);

        final int port = freePort();
        final AgentFactory factory = new AgentFactory("127.0.0.1", port);
        factory.addGateway(gateway);
        factory.addEndpoint(endpoint);
        agent = factory.create();

        final NamedThreadFactory threads = new NamedThreadFactory("fix-engine");
        gatewayRunner = new WorkerRunner(threads, gateway, idle());
        endpointRunner = new WorkerRunner(threads, endpoint, idle());

        agent.open();
        gatewayRunner.open();
        endpointRunner.open();

        // Connects after agent.open, on the same port given to the factory.
        client = AgentClient.connect(new AgentClient.Context("127.0.0.1", port));
    }

    /**
     * Sends the request and returns copies of the responses, waiting up to 5 s for the given count.
     */
    List<AgentMessage> request(AgentMessage request, int responses) {
        final List<AgentMessage> received = new ArrayList<>();
        // A false from send fails the test at once.
        assertEquals(true, client.send(request), "request queued");

        final long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (received.size() < responses && System.nanoTime() < deadline) {
            // Each message is stored as a copy; a zero from receive means nothing arrived, so the
            // thread parks 1 ms before polling again.
            if (client.receive(message -> received.add(message.copy()), 16) == 0) {
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(1));
            }
        }
        // Fewer responses than asked for fail here, and so do more if one batch brings extra.
        assertEquals(responses, received.size(), "responses to " + request);
        return received;
    }

    /**
     * The one response to a request.
     */
    AgentMessage requestOne(AgentMessage request) {
        // Fails unless exactly one response arrives in the wait.
        return request(request, 1).get(0);
    }

    AgentSessionInfoResponse sessionInfo(long componentId, long sessionId) {
        // The cast throws ClassCastException if the agent answers with an error instead, as for an
        // unknown session.
        return (AgentSessionInfoResponse) requestOne(sessionInfoRequest(componentId, sessionId));
    }

    static MutableAgentSessionInfoRequest sessionInfoRequest(long componentId, long sessionId) {
        final MutableAgentSessionInfoRequest request = new MutableAgentSessionInfoRequest();
        // 99 is the correlation id that tests expect back from any session-info answer.
        request.setCorrelationId(99);
        request.setComponentId(componentId);
        request.setSessionId(sessionId);
        return request;
    }

    @Override
    public void close() {
        // Client first, then the agent, then the runners.
        client.close();
        agent.close();
        gatewayRunner.close();
        endpointRunner.close();
    }

    private static BackoffIdleStrategy idle() {
        // Same backoff as the host example, but with last arguments of 100 µs and 1 ms.
        return new BackoffIdleStrategy(0, 0, TimeUnit.MICROSECONDS.toNanos(100), TimeUnit.MILLISECONDS.toNanos(1));
    }

    static int freePort() {
        // Port 0 lets the system pick a free port; the socket is closed on return, so the port is
        // released, not held.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
