/*
 * Reads a disable request back from a buffer as four consecutive 8-byte longs (component id,
 * component tag, correlation id, session id) into a mutable object the caller supplies. Every
 * offset, the block size, the alignment and the byte order come from
 * AgentSessionDisableRequestEncoder, so the two classes share one layout, and changing one without
 * the other breaks round-tripping. The versioned decode rebuilds that layout locally and gives the
 * same result whatever journalVersion is.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class AgentSessionDisableRequestDecoder extends MonoDecoder<MutableAgentSessionDisableRequest> {

    /**
     * Builds a fresh request object and passes it to the other constructor.
     */
    public AgentSessionDisableRequestDecoder() {
        this(new MutableAgentSessionDisableRequest());
    }

    public AgentSessionDisableRequestDecoder(MutableAgentSessionDisableRequest object) {
        // Uses the same MESSAGE_TYPE as AgentSessionDisableRequestEncoder, so both sides tag this
        // message the same way.
        super(AgentSessionDisableRequest.MESSAGE_TYPE, object);
    }

    @Override
    public MutableAgentSessionDisableRequest newObject() {
        return new MutableAgentSessionDisableRequest();
    }

    @Override
    public int decode(MutableAgentSessionDisableRequest object, Buffer buffer, int offset) {

        object.setComponentId(buffer.getLong(offset + AgentSessionDisableRequestEncoder.COMPONENT_ID_OFFSET, AgentSessionDisableRequestEncoder.BYTE_ORDER ));
        object.setComponentTag(buffer.getLong(offset + AgentSessionDisableRequestEncoder.COMPONENT_TAG_OFFSET, AgentSessionDisableRequestEncoder.BYTE_ORDER ));
        object.setCorrelationId(buffer.getLong(offset + AgentSessionDisableRequestEncoder.CORRELATION_ID_OFFSET, AgentSessionDisableRequestEncoder.BYTE_ORDER ));
        object.setSessionId(buffer.getLong(offset + AgentSessionDisableRequestEncoder.SESSION_ID_OFFSET, AgentSessionDisableRequestEncoder.BYTE_ORDER ));

        return offset + AgentSessionDisableRequestEncoder.ROOT_BLOCK_SIZE;
    }

    /**
     * Returns the encoder's 8 whatever journalVersion is.
     */
    public int getAlignment(int journalVersion) {
        return AgentSessionDisableRequestEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableAgentSessionDisableRequest object, Buffer buffer, int offset, int journalVersion) {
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

        object.setComponentId(buffer.getLong(offset + COMPONENT_ID_OFFSET, AgentSessionDisableRequestEncoder.BYTE_ORDER ));
        object.setComponentTag(buffer.getLong(offset + COMPONENT_TAG_OFFSET, AgentSessionDisableRequestEncoder.BYTE_ORDER ));
        object.setCorrelationId(buffer.getLong(offset + CORRELATION_ID_OFFSET, AgentSessionDisableRequestEncoder.BYTE_ORDER ));
        object.setSessionId(buffer.getLong(offset + SESSION_ID_OFFSET, AgentSessionDisableRequestEncoder.BYTE_ORDER ));

        return offset + ROOT_BLOCK_SIZE;
    }
}
