/*
 * Exercises each agent job end to end, with a fresh AgentTestHost built before every test and
 * closed after it, so a test that changes session state does not affect the next. Requests go
 * through the host's client, and the decoded responses are checked against the values the host put
 * into its gateway, endpoint and sessions. Session commands go through assertOk, which targets the
 * gateway's main session and expects an OK echoing the correlation id; their effect is then read
 * back with a session-info request. The connect-timeout test uses the host only for its setup, not
 * its agent.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.TimeoutException;
import lansaren.efix.agent.client.AgentClient;
import lansaren.efix.agent.message.AgentEndpointInfoResponse;
import lansaren.efix.agent.message.AgentErrorResponse;
import lansaren.efix.agent.message.AgentGatewayInfoResponse;
import lansaren.efix.agent.message.AgentMessage;
import lansaren.efix.agent.message.AgentOkResponse;
import lansaren.efix.agent.message.AgentSessionDisconnectRequestEncoder;
import lansaren.efix.agent.message.AgentSessionInfoResponse;
import lansaren.efix.agent.message.AgentSessionResetRequestEncoder;
import lansaren.efix.agent.message.MutableAgentInfoRequest;
import lansaren.efix.agent.message.MutableAgentSessionDisableRequest;
import lansaren.efix.agent.message.MutableAgentSessionDisconnectRequest;
import lansaren.efix.agent.message.MutableAgentSessionEnableRequest;
import lansaren.efix.agent.message.MutableAgentSessionMessage;
import lansaren.efix.agent.message.MutableAgentSessionResetRequest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static lansaren.efix.agent.AgentTestHost.ENDPOINT_ID;
import static lansaren.efix.agent.AgentTestHost.ENDPOINT_SESSION_ID;
import static lansaren.efix.agent.AgentTestHost.GATEWAY_ID;
import static lansaren.efix.agent.AgentTestHost.OTHER_SESSION_ID;
import static lansaren.efix.agent.AgentTestHost.SESSION_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One test a job, through AgentClient against an agent set up as the host example does.
 */
class AgentJobsTest {

    /**
     * Replaced in open before each test; holds the agent, its components and the connected client.
     */
    private AgentTestHost host;

    @BeforeEach
    void open() {
        host = new AgentTestHost();
    }

    @AfterEach
    void close() {
        host.close();
    }

    @Test
    void agentInfoReportsEveryComponentWithItsSessions() {
        final MutableAgentInfoRequest request = new MutableAgentInfoRequest();
        request.setCorrelationId(5);

        // Two responses are awaited, one per registered component: the gateway's at index 0 and
        // the endpoint's at 1.
        final List<AgentMessage> responses = host.request(request, 2);

        final AgentGatewayInfoResponse gateway = assertInstanceOf(AgentGatewayInfoResponse.class, responses.get(0));
        assertEquals(5, gateway.getCorrelationId());
        assertEquals(GATEWAY_ID, gateway.getComponentId());
        // 7 and 8 are the tags AgentTestHost gives the gateway and endpoint contexts.
        assertEquals(7, gateway.getComponentTag());
        // The six GatewayControl counters are set to 1 through 6 by AgentTestHost, so the list
        // checks each getter against its own counter.
        assertEquals(List.of(1L, 2L, 3L, 4L, 5L, 6L), List.of(gateway.getConnectionsAccepted(),
                gateway.getConnectionsRejected(), gateway.getBytesSent(), gateway.getBytesReceived(),
                gateway.getMessagesSent(), gateway.getMessagesReceived()));
        assertEquals(2, gateway.getSessions().size());
        // Sessions come in addSession order: the main session first and the other one second.
        assertSession(gateway.getSessions().getObjectNoRangeCheck(0));
        assertEquals(OTHER_SESSION_ID, gateway.getSessions().getObjectNoRangeCheck(1).getSessionId());
        assertEquals("FUND", gateway.getSessions().getObjectNoRangeCheck(1).getTargetId().toString());

        final AgentEndpointInfoResponse endpoint = assertInstanceOf(AgentEndpointInfoResponse.class, responses.get(1));
        assertEquals(5, endpoint.getCorrelationId());
        assertEquals(ENDPOINT_ID, endpoint.getComponentId());
        assertEquals(8, endpoint.getComponentTag());
        assertEquals(1, endpoint.getSessions().size());
        final AgentSessionInfoResponse endpointSession = endpoint.getSessions().getObjectNoRangeCheck(0);
        // Nested session entries carry the request's correlation id too.
        assertEquals(5, endpointSession.getCorrelationId());
        assertEquals(ENDPOINT_SESSION_ID, endpointSession.getSessionId());
        assertEquals("DESK", endpointSession.getSenderId().toString());
    }

    @Test
    void sessionInfoReportsTheSessionOrThatItIsNotFound() {
        final AgentSessionInfoResponse info = host.sessionInfo(GATEWAY_ID, SESSION_ID);
        assertEquals(99, info.getCorrelationId());
        assertSession(info);

        // The endpoint's session id is sent with the gateway's component id, so the lookup fails
        // within that component and yields an error.
        final AgentErrorResponse error = assertInstanceOf(AgentErrorResponse.class,
                host.requestOne(AgentTestHost.sessionInfoRequest(GATEWAY_ID, ENDPOINT_SESSION_ID)));
        assertEquals(99, error.getCorrelationId());
        assertEquals("Session is not found", error.getError().toString());
    }

    @Test
    void enableEnablesTheSession() {
        // host.session is the SessionState given to the gateway; it starts enabled, so it is
        // switched off first to make the enable visible.
        host.session.setEnabled(false);

        assertOk(new MutableAgentSessionEnableRequest());
        assertTrue(host.sessionInfo(GATEWAY_ID, SESSION_ID).isEnabled());
    }

    @Test
    void disableDisablesTheSession() {
        assertOk(new MutableAgentSessionDisableRequest());
        assertFalse(host.sessionInfo(GATEWAY_ID, SESSION_ID).isEnabled());
    }

    @Test
    void disconnectDisconnectsTheSession() {
        // Taken before the request, so a disconnect time set while handling it is at least this
        // value.
        final long before = System.currentTimeMillis();

        // Pins the wire message type of the disconnect request before using it.
        assertEquals(10008, AgentSessionDisconnectRequestEncoder.INSTANCE.getMessageType());
        assertOk(new MutableAgentSessionDisconnectRequest());
        final AgentSessionInfoResponse info = host.sessionInfo(GATEWAY_ID, SESSION_ID);
        assertFalse(info.isConnected());
        assertTrue(info.getDisconnectTime() >= before);
    }

    @Test
    void resetSetsBothSequences() {
        final MutableAgentSessionResetRequest request = new MutableAgentSessionResetRequest();
        request.setSenderSequence(100);
        request.setTargetSequence(200);

        assertEquals(10009, AgentSessionResetRequestEncoder.INSTANCE.getMessageType());
        assertOk(request);
        final AgentSessionInfoResponse info = host.sessionInfo(GATEWAY_ID, SESSION_ID);
        // 100 and 200 replace the sequences 11 and 12 that the host set.
        assertEquals(100, info.getSenderSequence());
        assertEquals(200, info.getTargetSequence());
    }

    @Test
    void connectGivesUpAfterTheConnectTimeout() {
        // freePort closes its socket before returning, so normally nothing listens on that port
        // and connect must end in TimeoutException.
        final AgentClient.Context context =
                new AgentClient.Context("127.0.0.1", AgentTestHost.freePort()).connectTimeout(300);

        final long start = System.currentTimeMillis();
        assertThrows(TimeoutException.class, () -> AgentClient.connect(context));
        // The elapsed time must reach the configured 300 ms, so the timeout is not cut short.
        assertTrue(System.currentTimeMillis() - start >= 300);
    }

    /**
     * Fills the common fields with correlation id 42 and the gateway's main session, then expects
     * exactly one OK response echoing 42.
     */
    private void assertOk(MutableAgentSessionMessage request) {
        request.setCorrelationId(42);
        request.setComponentId(GATEWAY_ID);
        request.setSessionId(SESSION_ID);

        final AgentOkResponse ok = assertInstanceOf(AgentOkResponse.class, host.requestOne(request));
        assertEquals(42, ok.getCorrelationId());
    }

    /**
     * The expected values are those set on host.session in the AgentTestHost constructor, shared
     * by the session-info and agent-info tests.
     */
    private static void assertSession(AgentSessionInfoResponse info) {
        assertEquals(GATEWAY_ID, info.getComponentId());
        assertEquals(7, info.getComponentTag());
        assertEquals(SESSION_ID, info.getSessionId());
        assertEquals("BROKER", info.getSenderId().toString());
        assertEquals("CLIENT", info.getTargetId().toString());
        assertTrue(info.isEnabled());
        assertTrue(info.isConnected());
        assertEquals(11, info.getSenderSequence());
        assertEquals(12, info.getTargetSequence());
        assertEquals(1_700_000_000_000L, info.getConnectTime());
        assertEquals(0x7F000001, info.getLocalIp());
        assertEquals(9001, info.getLocalPort());
        assertEquals(0x0A000002, info.getRemoteIp());
        assertEquals(50123, info.getRemotePort());
        assertEquals(1000, info.getBytesSent());
        assertEquals(2000, info.getBytesReceived());
        assertEquals(10, info.getMessagesSent());
        assertEquals(20, info.getMessagesReceived());
    }
}
