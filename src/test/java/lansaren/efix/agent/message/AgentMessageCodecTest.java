/*
 * Encodes messages into one reusable 1024-byte buffer at offset 0 and decodes them back to check
 * what survives the wire: a null list or string comes back null, an empty one comes back empty,
 * and entries after an odd-length entry still decode. The encoders' size must equal the end offset
 * that encode returns. The last test checks toString, which gives JSON with a $type field,
 * alphanumeric ids as text and quotes escaped.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.AtomicBuffer;
import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.util.collections.generated.ObjectArrayList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * What the wire keeps of optional values, and how a message reads as text.
 */
class AgentMessageCodecTest {

    /**
     * Every encode starts at 0, overwriting the previous message.
     */
    private final AtomicBuffer buffer = new AtomicBuffer(new byte[1024]);

    @Test
    void nullAndEmptySessionListsSurviveTheirEncoding() {
        final MutableAgentGatewayInfoResponse gateway = new MutableAgentGatewayInfoResponse();
        gateway.setCorrelationId(1);
        gateway.setSessions(null);
        // encode returns the end offset, so starting at 0 it must equal size, here with a null
        // list.
        assertEquals(AgentGatewayInfoResponseEncoder.INSTANCE.size(gateway),
                AgentGatewayInfoResponseEncoder.INSTANCE.encode(gateway, buffer, 0));
        // Null stays distinct from an empty list after decoding.
        assertNull(new AgentGatewayInfoResponseDecoder().decode(buffer, 0).getSessions());

        final MutableAgentEndpointInfoResponse endpoint = new MutableAgentEndpointInfoResponse();
        endpoint.setCorrelationId(1);
        endpoint.setSessions(new ObjectArrayList<>());
        AgentEndpointInfoResponseEncoder.INSTANCE.encode(endpoint, buffer, 0);
        final MutableAgentEndpointInfoResponse decoded = new AgentEndpointInfoResponseDecoder().decode(buffer, 0);
        assertEquals(0, decoded.getSessions().size());
        // Whole-message equality after decoding, for the empty-list case.
        assertEquals(endpoint, decoded);
    }

    @Test
    void missingIdsAndErrorTextStayMissing() {
        final MutableAgentSessionInfoResponse session = new MutableAgentSessionInfoResponse();
        session.setSenderId(null);
        // Null and empty string for the two ids, so the decoder must tell them apart.
        session.setTargetId("");
        AgentSessionInfoResponseEncoder.INSTANCE.encode(session, buffer, 0);
        final MutableAgentSessionInfoResponse decodedSession = new AgentSessionInfoResponseDecoder().decode(buffer, 0);
        assertNull(decodedSession.getSenderId());
        assertEquals("", decodedSession.getTargetId().toString());

        final MutableAgentErrorResponse error = new MutableAgentErrorResponse();
        error.setError(null);
        // With null error text, size and end offset must still agree.
        assertEquals(AgentErrorResponseEncoder.INSTANCE.size(error), AgentErrorResponseEncoder.INSTANCE.encode(error, buffer, 0));
        assertNull(new AgentErrorResponseDecoder().decode(buffer, 0).getError());
    }

    @Test
    void sessionEntriesDecodeAfterAnEntryWithOddLength() {
        final MutableAgentSessionInfoResponse first = new MutableAgentSessionInfoResponse();
        // Three characters make an odd-length entry, and the second entry must still decode after
        // it.
        first.setSenderId("ABC");
        final MutableAgentSessionInfoResponse second = new MutableAgentSessionInfoResponse();
        second.setSessionId(AlphanumericCodec.encode("S2"));
        second.setTargetId("XY");
        final ObjectArrayList<AgentSessionInfoResponse> sessions = new ObjectArrayList<>();
        sessions.add(first);
        sessions.add(second);
        final MutableAgentGatewayInfoResponse gateway = new MutableAgentGatewayInfoResponse();
        gateway.setSessions(sessions);

        final int end = AgentGatewayInfoResponseEncoder.INSTANCE.encode(gateway, buffer, 0);
        assertEquals(AgentGatewayInfoResponseEncoder.INSTANCE.size(gateway), end);
        // Compared through toString, which covers every field of both entries.
        assertEquals(gateway.toString(), new AgentGatewayInfoResponseDecoder().decode(buffer, 0).toString());
    }

    @Test
    void toStringIsJsonWithAlphanumericIdsAsText() {
        final MutableAgentSessionEnableRequest request = new MutableAgentSessionEnableRequest();
        request.setCorrelationId(3);
        request.setComponentId(AlphanumericCodec.encode("GW1"));
        // A hyphenated id checks that the text form comes back unchanged.
        request.setSessionId(AlphanumericCodec.encode("FIX-AGENT"));

        final String text = request.toString();
        assertTrue(text.startsWith("{\"$type\":\"AgentSessionEnableRequest\""), text);
        assertTrue(text.contains("\"sessionId\":\"FIX-AGENT\""), text);
        assertTrue(text.contains("\"componentId\":\"GW1\""), text);
        // correlationId comes last in the text, after the other fields.
        assertTrue(text.endsWith(",\"correlationId\":3}"), text);

        final MutableAgentErrorResponse error = new MutableAgentErrorResponse();
        error.setError("bad \"id\"");
        // The embedded quotes must come out backslash-escaped in the JSON.
        assertTrue(error.toString().contains("\"error\":\"bad \\\"id\\\"\""), error.toString());
    }
}
