/*
 * Rebuilds a gateway info response from a buffer. Nine 64-bit counters and ids sit at fixed
 * offsets taken from AgentGatewayInfoResponseEncoder, followed by a signed 16-bit session count
 * and then that many session records. Each record starts at an aligned offset and is read by a
 * decoder drawn from the factory. The sessions list and the element decoders belong to this
 * instance and are refilled on every call, so decoded sessions stay valid only until the next
 * decode. Both decode overloads return the offset just past the last byte read, which the caller
 * uses to continue reading.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.util.collections.generated.ObjectArrayList;

public final
class AgentGatewayInfoResponseDecoder extends MonoDecoder<MutableAgentGatewayInfoResponse> {
    /**
     * Output list handed to the decoded object. It is cleared at the start of each decode, so a
     * caller that must keep sessions across calls has to copy them.
     */
    protected final ObjectArrayList<AgentSessionInfoResponse> sessions;
    /**
     * Source of the per-element decoders; each session element is the object held by a decoder
     * this factory returns.
     */
    protected final CachedFactory<AgentSessionInfoResponseDecoder> sessionsFactory;

    /**
     * Starts with capacity hints of 16 for both the sessions list and the decoder cache.
     */
    public AgentGatewayInfoResponseDecoder() {
        this(new MutableAgentGatewayInfoResponse(),
            new ObjectArrayList<>(16), new CachedFactory<>(16, AgentSessionInfoResponseDecoder::new));
    }

    /**
     * Uses a caller-supplied list and decoder cache with a newly created response object.
     */
    public AgentGatewayInfoResponseDecoder(ObjectArrayList<AgentSessionInfoResponse> sessions,
        CachedFactory<AgentSessionInfoResponseDecoder> sessionsFactory) {
        this(new MutableAgentGatewayInfoResponse(), sessions, sessionsFactory);
    }

    /**
     * Registers the message type and the object to fill with MonoDecoder. The list and factory are
     * kept as the state that decode reuses.
     */
    public AgentGatewayInfoResponseDecoder(MutableAgentGatewayInfoResponse object,
        ObjectArrayList<AgentSessionInfoResponse> sessions,
        CachedFactory<AgentSessionInfoResponseDecoder> sessionsFactory) {
        super(AgentGatewayInfoResponse.MESSAGE_TYPE, object);
        this.sessions = sessions;
        this.sessionsFactory = sessionsFactory;
    }

    /**
     * Returns a new, separate response on each call.
     */
    @Override
    public MutableAgentGatewayInfoResponse newObject() {
        return new MutableAgentGatewayInfoResponse();
    }

    @Override
    public int decode(MutableAgentGatewayInfoResponse object, Buffer buffer, int offset) {
        // The nine longs are read by absolute position from offset, so their order here does not
        // matter; only the offsets and byte order must match the encoder.
        object.setBytesReceived(buffer.getLong(offset + AgentGatewayInfoResponseEncoder.BYTES_RECEIVED_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setBytesSent(buffer.getLong(offset + AgentGatewayInfoResponseEncoder.BYTES_SENT_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setComponentId(buffer.getLong(offset + AgentGatewayInfoResponseEncoder.COMPONENT_ID_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setComponentTag(buffer.getLong(offset + AgentGatewayInfoResponseEncoder.COMPONENT_TAG_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setConnectionsAccepted(buffer.getLong(offset + AgentGatewayInfoResponseEncoder.CONNECTIONS_ACCEPTED_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setConnectionsRejected(buffer.getLong(offset + AgentGatewayInfoResponseEncoder.CONNECTIONS_REJECTED_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setCorrelationId(buffer.getLong(offset + AgentGatewayInfoResponseEncoder.CORRELATION_ID_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setMessagesReceived(buffer.getLong(offset + AgentGatewayInfoResponseEncoder.MESSAGES_RECEIVED_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setMessagesSent(buffer.getLong(offset + AgentGatewayInfoResponseEncoder.MESSAGES_SENT_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));

        // Element data starts right after the 74-byte root block, which includes the 2-byte count.
        int resultingOffset = offset + AgentGatewayInfoResponseEncoder.ROOT_BLOCK_SIZE;

        // A negative count means the encoder had a null list (it writes -1), so sessions stays
        // null. A count of zero yields an empty list.
        final short size = buffer.getShort(offset + AgentGatewayInfoResponseEncoder.SESSIONS_LENGTH_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER);

        ObjectArrayList<AgentSessionInfoResponse> sessions = null;

        if (size >= 0) {
            sessions = this.sessions; sessions.clear();

            // reuse() runs once, before any create() in the loop. Elements come from the decoders
            // it returns, so they share the lifetime of the sessions list.
            final CachedFactory<AgentSessionInfoResponseDecoder> factory = this.sessionsFactory; factory.reuse();

            for (int i = 0; i < size; ++i) {
                final AgentSessionInfoResponseDecoder decoder = factory.create();

                final MutableAgentSessionInfoResponse element = (MutableAgentSessionInfoResponse)decoder.getObject();

                // Padding is skipped, not read. For example, if the element alignment were 8, the
                // first element after a root block ending at offset 74 would start at 80.
                resultingOffset = BitUtil.align(resultingOffset, AgentSessionInfoResponseEncoder.ALIGNMENT);

                // The element decoder returns its own end offset, which becomes the start for the
                // next alignment step.
                resultingOffset = decoder.decode(element, buffer, resultingOffset);

                sessions.add(element);
            }
        }

        // Set even when null, so the response never keeps an earlier list reference when the count
        // is negative.
        object.setSessions(sessions);

        // Points past the last session, or past the root block when there are none.
        return resultingOffset;
    }



    /**
     * Root alignment does not depend on journalVersion; this always returns the encoder's 8.
     */
    public int getAlignment(int journalVersion) {
        return AgentGatewayInfoResponseEncoder.ALIGNMENT;
    }

    /**
     * Computes the same field offsets (0 through 72, root block 74) by summing widths locally. It
     * differs from the unversioned decode only in passing journalVersion to each element's
     * alignment and decode.
     */
    @Override
    public int decode(MutableAgentGatewayInfoResponse object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;

        int BYTES_RECEIVED_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int BYTES_SENT_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int COMPONENT_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int COMPONENT_TAG_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int CONNECTIONS_ACCEPTED_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int CONNECTIONS_REJECTED_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int CORRELATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int MESSAGES_RECEIVED_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int MESSAGES_SENT_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int SESSIONS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        // Equals 9 × 8 + 2 = 74, matching the encoder's ROOT_BLOCK_SIZE.
        int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setBytesReceived(buffer.getLong(offset + BYTES_RECEIVED_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setBytesSent(buffer.getLong(offset + BYTES_SENT_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setComponentId(buffer.getLong(offset + COMPONENT_ID_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setComponentTag(buffer.getLong(offset + COMPONENT_TAG_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setConnectionsAccepted(buffer.getLong(offset + CONNECTIONS_ACCEPTED_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setConnectionsRejected(buffer.getLong(offset + CONNECTIONS_REJECTED_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setCorrelationId(buffer.getLong(offset + CORRELATION_ID_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setMessagesReceived(buffer.getLong(offset + MESSAGES_RECEIVED_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));
        object.setMessagesSent(buffer.getLong(offset + MESSAGES_SENT_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        final short size = buffer.getShort(offset + SESSIONS_LENGTH_OFFSET, AgentGatewayInfoResponseEncoder.BYTE_ORDER);

        ObjectArrayList<AgentSessionInfoResponse> sessions = null;

        if (size >= 0) {
            sessions = this.sessions; sessions.clear();

            final CachedFactory<AgentSessionInfoResponseDecoder> factory = this.sessionsFactory; factory.reuse();

            for (int i = 0; i < size; ++i) {
                final AgentSessionInfoResponseDecoder decoder = factory.create();

                final MutableAgentSessionInfoResponse element = (MutableAgentSessionInfoResponse)decoder.getObject();

                // The element alignment is asked of the element decoder for this version instead
                // of read from a constant.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));

                resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);

                sessions.add(element);
            }
        }

        object.setSessions(sessions);

        return resultingOffset;
    }

}
