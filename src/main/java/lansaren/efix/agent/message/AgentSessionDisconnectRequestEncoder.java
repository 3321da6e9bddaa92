/*
 * Serializes a disconnect request into a fixed block of four 8-byte longs, using the BYTE_ORDER
 * inherited from the base encoder, and exposes the layout constants that the decoder reads. A
 * private constructor leaves INSTANCE as the single shared encoder, registered under
 * AgentSessionDisconnectRequest.MESSAGE_TYPE. The size method reports the end position without
 * touching the object, and encode writes the fields and returns that same position, so the two
 * agree.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class AgentSessionDisconnectRequestEncoder extends MonoEncoder<AgentSessionDisconnectRequest> {

    public static final AgentSessionDisconnectRequestEncoder INSTANCE = new AgentSessionDisconnectRequestEncoder();

    /**
     * Equal to the width of one field, so the block is a whole number of 8-byte units.
     */
    public static final int ALIGNMENT = Long.BYTES;

    public static final int COMPONENT_ID_OFFSET = 0;
    /**
     * Offsets grow by 8 in order: component id 0, tag 8, correlation id 16, session id 24.
     */
    public static final int COMPONENT_TAG_OFFSET = COMPONENT_ID_OFFSET + Long.BYTES;
    public static final int CORRELATION_ID_OFFSET = COMPONENT_TAG_OFFSET + Long.BYTES;
    public static final int SESSION_ID_OFFSET = CORRELATION_ID_OFFSET + Long.BYTES;

    /**
     * Session id offset 24 plus 8 gives 32 bytes.
     */
    public static final int ROOT_BLOCK_SIZE = SESSION_ID_OFFSET + Long.BYTES;

    private AgentSessionDisconnectRequestEncoder() {
        super(AgentSessionDisconnectRequest.MESSAGE_TYPE);
    }

    @Override
    public int size(AgentSessionDisconnectRequest object, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    @Override
    public int encode(AgentSessionDisconnectRequest object, MutableBuffer buffer, int offset) {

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
    public int encode(AgentSessionDisconnectRequest object, MutableBuffer buffer, int offset, int journalVersion) {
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
