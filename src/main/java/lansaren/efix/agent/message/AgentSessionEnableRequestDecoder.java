/*
 * Fills a mutable enable request from a buffer by reading four longs (component id, component tag,
 * correlation id, session id) at fixed positions. The positions, block size, alignment and byte
 * order belong to AgentSessionEnableRequestEncoder, so decoding depends on that class keeping its
 * layout. Both decode overloads end at the same place, offset plus 32, which lets a caller step to
 * the next record, and journalVersion changes nothing in the versioned one.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class AgentSessionEnableRequestDecoder extends MonoDecoder<MutableAgentSessionEnableRequest> {

    public AgentSessionEnableRequestDecoder() {
        // Supplies a freshly built object to the other constructor.
        this(new MutableAgentSessionEnableRequest());
    }

    public AgentSessionEnableRequestDecoder(MutableAgentSessionEnableRequest object) {
        // Same MESSAGE_TYPE the enable encoder registers, so tags match on both sides.
        super(AgentSessionEnableRequest.MESSAGE_TYPE, object);
    }

    @Override
    public MutableAgentSessionEnableRequest newObject() {
        return new MutableAgentSessionEnableRequest();
    }

    @Override
    public int decode(MutableAgentSessionEnableRequest object, Buffer buffer, int offset) {

        object.setComponentId(buffer.getLong(offset + AgentSessionEnableRequestEncoder.COMPONENT_ID_OFFSET, AgentSessionEnableRequestEncoder.BYTE_ORDER ));
        object.setComponentTag(buffer.getLong(offset + AgentSessionEnableRequestEncoder.COMPONENT_TAG_OFFSET, AgentSessionEnableRequestEncoder.BYTE_ORDER ));
        object.setCorrelationId(buffer.getLong(offset + AgentSessionEnableRequestEncoder.CORRELATION_ID_OFFSET, AgentSessionEnableRequestEncoder.BYTE_ORDER ));
        object.setSessionId(buffer.getLong(offset + AgentSessionEnableRequestEncoder.SESSION_ID_OFFSET, AgentSessionEnableRequestEncoder.BYTE_ORDER ));

        return offset + AgentSessionEnableRequestEncoder.ROOT_BLOCK_SIZE;
    }

    /**
     * Returns 8, the encoder's alignment, for any journalVersion.
     */
    public int getAlignment(int journalVersion) {
        return AgentSessionEnableRequestEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableAgentSessionEnableRequest object, Buffer buffer, int offset, int journalVersion) {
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

        object.setComponentId(buffer.getLong(offset + COMPONENT_ID_OFFSET, AgentSessionEnableRequestEncoder.BYTE_ORDER ));
        object.setComponentTag(buffer.getLong(offset + COMPONENT_TAG_OFFSET, AgentSessionEnableRequestEncoder.BYTE_ORDER ));
        object.setCorrelationId(buffer.getLong(offset + CORRELATION_ID_OFFSET, AgentSessionEnableRequestEncoder.BYTE_ORDER ));
        object.setSessionId(buffer.getLong(offset + SESSION_ID_OFFSET, AgentSessionEnableRequestEncoder.BYTE_ORDER ));

        return offset + ROOT_BLOCK_SIZE;
    }
}
