/*
 * Turns a 32-byte block into a disconnect request by reading four longs (component id, component
 * tag, correlation id, session id) into a mutable object. The offsets, block size, alignment and
 * byte order are all taken from AgentSessionDisconnectRequestEncoder, so reading mirrors writing
 * byte for byte. Both decode overloads read the same positions and return the offset just past the
 * block, and the versioned one ignores journalVersion when laying out fields.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class AgentSessionDisconnectRequestDecoder extends MonoDecoder<MutableAgentSessionDisconnectRequest> {

    public AgentSessionDisconnectRequestDecoder() {
        // Creates its own request object for the other constructor.
        this(new MutableAgentSessionDisconnectRequest());
    }

    public AgentSessionDisconnectRequestDecoder(MutableAgentSessionDisconnectRequest object) {
        // Reuses the disconnect MESSAGE_TYPE, the same tag the matching encoder passes to its base
        // class.
        super(AgentSessionDisconnectRequest.MESSAGE_TYPE, object);
    }

    @Override
    public MutableAgentSessionDisconnectRequest newObject() {
        return new MutableAgentSessionDisconnectRequest();
    }

    @Override
    public int decode(MutableAgentSessionDisconnectRequest object, Buffer buffer, int offset) {

        object.setComponentId(buffer.getLong(offset + AgentSessionDisconnectRequestEncoder.COMPONENT_ID_OFFSET, AgentSessionDisconnectRequestEncoder.BYTE_ORDER ));
        object.setComponentTag(buffer.getLong(offset + AgentSessionDisconnectRequestEncoder.COMPONENT_TAG_OFFSET, AgentSessionDisconnectRequestEncoder.BYTE_ORDER ));
        object.setCorrelationId(buffer.getLong(offset + AgentSessionDisconnectRequestEncoder.CORRELATION_ID_OFFSET, AgentSessionDisconnectRequestEncoder.BYTE_ORDER ));
        object.setSessionId(buffer.getLong(offset + AgentSessionDisconnectRequestEncoder.SESSION_ID_OFFSET, AgentSessionDisconnectRequestEncoder.BYTE_ORDER ));

        return offset + AgentSessionDisconnectRequestEncoder.ROOT_BLOCK_SIZE;
    }

    /**
     * Always the encoder's 8, whatever journalVersion is.
     */
    public int getAlignment(int journalVersion) {
        return AgentSessionDisconnectRequestEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableAgentSessionDisconnectRequest object, Buffer buffer, int offset, int journalVersion) {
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

        object.setComponentId(buffer.getLong(offset + COMPONENT_ID_OFFSET, AgentSessionDisconnectRequestEncoder.BYTE_ORDER ));
        object.setComponentTag(buffer.getLong(offset + COMPONENT_TAG_OFFSET, AgentSessionDisconnectRequestEncoder.BYTE_ORDER ));
        object.setCorrelationId(buffer.getLong(offset + CORRELATION_ID_OFFSET, AgentSessionDisconnectRequestEncoder.BYTE_ORDER ));
        object.setSessionId(buffer.getLong(offset + SESSION_ID_OFFSET, AgentSessionDisconnectRequestEncoder.BYTE_ORDER ));

        return offset + ROOT_BLOCK_SIZE;
    }
}
