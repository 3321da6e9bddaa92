/*
 * Restores a session info request from four 8-byte longs at fixed offsets (component id, component
 * tag, correlation id, session id) into a caller-owned mutable object. The layout and byte order
 * are borrowed from AgentSessionInfoRequestEncoder, keeping the writer and reader in agreement.
 * Each decode overload returns the offset after the 32-byte block, and the journal-version
 * overload reaches the same result with locally computed offsets that ignore journalVersion.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class AgentSessionInfoRequestDecoder extends MonoDecoder<MutableAgentSessionInfoRequest> {

    public AgentSessionInfoRequestDecoder() {
        // Passes a newly built object to the other constructor.
        this(new MutableAgentSessionInfoRequest());
    }

    public AgentSessionInfoRequestDecoder(MutableAgentSessionInfoRequest object) {
        // Shares MESSAGE_TYPE with the info encoder so the tags agree.
        super(AgentSessionInfoRequest.MESSAGE_TYPE, object);
    }

    @Override
    public MutableAgentSessionInfoRequest newObject() {
        return new MutableAgentSessionInfoRequest();
    }

    @Override
    public int decode(MutableAgentSessionInfoRequest object, Buffer buffer, int offset) {

        object.setComponentId(buffer.getLong(offset + AgentSessionInfoRequestEncoder.COMPONENT_ID_OFFSET, AgentSessionInfoRequestEncoder.BYTE_ORDER));
        object.setComponentTag(buffer.getLong(offset + AgentSessionInfoRequestEncoder.COMPONENT_TAG_OFFSET, AgentSessionInfoRequestEncoder.BYTE_ORDER));
        object.setCorrelationId(buffer.getLong(offset + AgentSessionInfoRequestEncoder.CORRELATION_ID_OFFSET, AgentSessionInfoRequestEncoder.BYTE_ORDER));
        object.setSessionId(buffer.getLong(offset + AgentSessionInfoRequestEncoder.SESSION_ID_OFFSET, AgentSessionInfoRequestEncoder.BYTE_ORDER));

        return offset + AgentSessionInfoRequestEncoder.ROOT_BLOCK_SIZE;
    }

    /**
     * Fixed at the encoder's 8, independent of journalVersion.
     */
    public int getAlignment(int journalVersion) {
        return AgentSessionInfoRequestEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableAgentSessionInfoRequest object, Buffer buffer, int offset, int journalVersion) {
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

        object.setComponentId(buffer.getLong(offset + COMPONENT_ID_OFFSET, AgentSessionInfoRequestEncoder.BYTE_ORDER));
        object.setComponentTag(buffer.getLong(offset + COMPONENT_TAG_OFFSET, AgentSessionInfoRequestEncoder.BYTE_ORDER));
        object.setCorrelationId(buffer.getLong(offset + CORRELATION_ID_OFFSET, AgentSessionInfoRequestEncoder.BYTE_ORDER));
        object.setSessionId(buffer.getLong(offset + SESSION_ID_OFFSET, AgentSessionInfoRequestEncoder.BYTE_ORDER));

        return offset + ROOT_BLOCK_SIZE;
    }
}
