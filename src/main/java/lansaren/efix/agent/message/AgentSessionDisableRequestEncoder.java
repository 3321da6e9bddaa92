/*
 * Writes a disable request as a fixed 32-byte block of four longs in BYTE_ORDER, which is
 * inherited from the base encoder, and publishes the offsets, size and alignment that the matching
 * decoder reads. The constructor is private, so INSTANCE is the only encoder, and it is tagged
 * with AgentSessionDisableRequest.MESSAGE_TYPE. Callers can ask size where the block will end
 * before calling encode, which returns that same end position.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class AgentSessionDisableRequestEncoder extends MonoEncoder<AgentSessionDisableRequest> {

    public static final AgentSessionDisableRequestEncoder INSTANCE = new AgentSessionDisableRequestEncoder();

    /**
     * Matches the width of every field, Long.BYTES, which is 8.
     */
    public static final int ALIGNMENT = Long.BYTES;

    public static final int COMPONENT_ID_OFFSET = 0;
    /**
     * Each offset is the previous one plus 8, giving 0, 8, 16 and 24.
     */
    public static final int COMPONENT_TAG_OFFSET = COMPONENT_ID_OFFSET + Long.BYTES;
    public static final int CORRELATION_ID_OFFSET = COMPONENT_TAG_OFFSET + Long.BYTES;
    public static final int SESSION_ID_OFFSET = CORRELATION_ID_OFFSET + Long.BYTES;

    /**
     * 24 + 8 = 32 bytes, and every method here returns offset plus this value.
     */
    public static final int ROOT_BLOCK_SIZE = SESSION_ID_OFFSET + Long.BYTES;

    private AgentSessionDisableRequestEncoder() {
        super(AgentSessionDisableRequest.MESSAGE_TYPE);
    }

    @Override
    public int size(AgentSessionDisableRequest object, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    @Override
    public int encode(AgentSessionDisableRequest object, MutableBuffer buffer, int offset) {

        buffer.putLong(offset + COMPONENT_ID_OFFSET, object.getComponentId(), BYTE_ORDER);
        buffer.putLong(offset + COMPONENT_TAG_OFFSET, object.getComponentTag(), BYTE_ORDER);
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        buffer.putLong(offset + SESSION_ID_OFFSET, object.getSessionId(), BYTE_ORDER);

        return offset + ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(AgentSessionDisableRequest object, MutableBuffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        final int COMPONENT_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int COMPONENT_TAG_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int CORRELATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int SESSION_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + COMPONENT_ID_OFFSET, object.getComponentId(), BYTE_ORDER);
        buffer.putLong(offset + COMPONENT_TAG_OFFSET, object.getComponentTag(), BYTE_ORDER);
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        buffer.putLong(offset + SESSION_ID_OFFSET, object.getSessionId(), BYTE_ORDER);

        return offset + ROOT_BLOCK_SIZE;
    }

}
