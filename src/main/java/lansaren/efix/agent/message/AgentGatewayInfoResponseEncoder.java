/*
 * Writes a gateway info response into a buffer: nine 64-bit values at fixed offsets, a signed
 * 16-bit session count at offset 72, and then each session record. Each record starts at an offset
 * rounded up to the element alignment and is written by AgentSessionInfoResponseEncoder.INSTANCE.
 * size() walks the same layout without writing, giving the end offset a buffer must reach before
 * encode() is called. AgentGatewayInfoResponseDecoder also reads these offset constants, so
 * changing one changes the decoder's view of the layout too.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

public final
class AgentGatewayInfoResponseEncoder extends MonoEncoder<AgentGatewayInfoResponse> {
    /**
     * Single shared encoder. The constructor is private and the class holds no mutable fields, so
     * this one instance serves every caller.
     */
    public static final AgentGatewayInfoResponseEncoder INSTANCE = new AgentGatewayInfoResponseEncoder();

    /**
     * Reported by getAlignment for every journal version.
     */
    public static final int ALIGNMENT = 8;
    /**
     * Each long takes 8 bytes, so the offsets step by 8 from 0 to 64.
     */
    public static final int BYTES_RECEIVED_OFFSET = 0;
    public static final int BYTES_SENT_OFFSET = 8;
    public static final int COMPONENT_ID_OFFSET = 16;
    public static final int COMPONENT_TAG_OFFSET = 24;
    public static final int CONNECTIONS_ACCEPTED_OFFSET = 32;
    public static final int CONNECTIONS_REJECTED_OFFSET = 40;
    public static final int CORRELATION_ID_OFFSET = 48;
    public static final int MESSAGES_RECEIVED_OFFSET = 56;
    public static final int MESSAGES_SENT_OFFSET = 64;
    /**
     * The count is a 2-byte short after the last long, so the root block ends at 72 + 2 = 74,
     * which is not a multiple of 8.
     */
    public static final int SESSIONS_LENGTH_OFFSET = 72;
    public static final int ROOT_BLOCK_SIZE = 74;

    private AgentGatewayInfoResponseEncoder() {
        super(AgentGatewayInfoResponse.MESSAGE_TYPE);
    }

    @Override
    public int size(AgentGatewayInfoResponse object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;

        final ObjectList<AgentSessionInfoResponse> sessions = object.getSessions();

        if (sessions != null) {
            for (int i = 0, count = sessions.size(); i < count; ++i) {
                final AgentSessionInfoResponse e = sessions.getObjectNoRangeCheck(i);

                // Padding is counted the same way encode skips it, so size and encode agree on
                // where each element starts.
                size = BitUtil.align(size, AgentSessionInfoResponseEncoder.ALIGNMENT);

                size = AgentSessionInfoResponseEncoder.INSTANCE.size(e, size);
            }
        }

        return size;
    }

    @Override
    public int encode(AgentGatewayInfoResponse object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + BYTES_RECEIVED_OFFSET, object.getBytesReceived(), BYTE_ORDER);
        buffer.putLong(offset + BYTES_SENT_OFFSET, object.getBytesSent(), BYTE_ORDER);
        buffer.putLong(offset + COMPONENT_ID_OFFSET, object.getComponentId(), BYTE_ORDER);
        buffer.putLong(offset + COMPONENT_TAG_OFFSET, object.getComponentTag(), BYTE_ORDER);
        buffer.putLong(offset + CONNECTIONS_ACCEPTED_OFFSET, object.getConnectionsAccepted(), BYTE_ORDER);
        buffer.putLong(offset + CONNECTIONS_REJECTED_OFFSET, object.getConnectionsRejected(), BYTE_ORDER);
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        buffer.putLong(offset + MESSAGES_RECEIVED_OFFSET, object.getMessagesReceived(), BYTE_ORDER);
        buffer.putLong(offset + MESSAGES_SENT_OFFSET, object.getMessagesSent(), BYTE_ORDER);

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        final ObjectList<AgentSessionInfoResponse> sessions = object.getSessions();

        // A null list is written as count -1, which the decoder turns back into null; an empty
        // list writes 0.
        if (sessions == null) {
            buffer.putShort(offset + SESSIONS_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // The count is stored as a short and the loop runs on that stored value, so the number
            // of elements written equals the count the decoder will read.
            final short size = (short)sessions.size();

            buffer.putShort(offset + SESSIONS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i) {
                final AgentSessionInfoResponse e = sessions.getObjectNoRangeCheck(i);

                // Alignment only moves the offset. The padding bytes are not written, so they keep
                // whatever the buffer already held.
                resultingOffset = BitUtil.align(resultingOffset, AgentSessionInfoResponseEncoder.ALIGNMENT);

                resultingOffset = AgentSessionInfoResponseEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }

        // End offset after the last element, or after the root block when the list is null or
        // empty.
        return resultingOffset;
    }


    /**
     * The same 8 for every journalVersion.
     */
    public int getAlignment(int journalVersion) { return ALIGNMENT; }

    @Override
    public int encode(AgentGatewayInfoResponse object, MutableBuffer buffer, int offset, int journalVersion) {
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

        int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + BYTES_RECEIVED_OFFSET, object.getBytesReceived(), BYTE_ORDER);
        buffer.putLong(offset + BYTES_SENT_OFFSET, object.getBytesSent(), BYTE_ORDER);
        buffer.putLong(offset + COMPONENT_ID_OFFSET, object.getComponentId(), BYTE_ORDER);
        buffer.putLong(offset + COMPONENT_TAG_OFFSET, object.getComponentTag(), BYTE_ORDER);
        buffer.putLong(offset + CONNECTIONS_ACCEPTED_OFFSET, object.getConnectionsAccepted(), BYTE_ORDER);
        buffer.putLong(offset + CONNECTIONS_REJECTED_OFFSET, object.getConnectionsRejected(), BYTE_ORDER);
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        buffer.putLong(offset + MESSAGES_RECEIVED_OFFSET, object.getMessagesReceived(), BYTE_ORDER);
        buffer.putLong(offset + MESSAGES_SENT_OFFSET, object.getMessagesSent(), BYTE_ORDER);

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        final ObjectList<AgentSessionInfoResponse> sessions = object.getSessions();

        if (sessions == null) {
            buffer.putShort(offset + SESSIONS_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            final short size = (short)sessions.size();

            buffer.putShort(offset + SESSIONS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i) {
                final AgentSessionInfoResponse e = sessions.getObjectNoRangeCheck(i);

                resultingOffset = BitUtil.align(resultingOffset, AgentSessionInfoResponseEncoder.INSTANCE.getAlignment(journalVersion));

                resultingOffset = AgentSessionInfoResponseEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }

        return resultingOffset;
    }

}
