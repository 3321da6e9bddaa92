/*
 * Reads an info request from a buffer: a single long correlation id at offset 0, in the encoder's
 * byte order. The returned offset is 8 past the start.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final
class AgentInfoRequestDecoder extends MonoDecoder<MutableAgentInfoRequest> {
    public AgentInfoRequestDecoder() {
        this(new MutableAgentInfoRequest());
    }

    /**
     * Registers message type 10003 and the object to fill with MonoDecoder.
     */
    public AgentInfoRequestDecoder(MutableAgentInfoRequest object) {
        super(AgentInfoRequest.MESSAGE_TYPE, object);
    }

    @Override
    public MutableAgentInfoRequest newObject() {
        return new MutableAgentInfoRequest();
    }

    @Override
    public int decode(MutableAgentInfoRequest object, Buffer buffer, int offset) {
        object.setCorrelationId(buffer.getLong(offset + AgentInfoRequestEncoder.CORRELATION_ID_OFFSET, AgentInfoRequestEncoder.BYTE_ORDER));

        int resultingOffset = offset + AgentInfoRequestEncoder.ROOT_BLOCK_SIZE;

        return resultingOffset;
    }



    /**
     * Always the encoder's 8, whatever journalVersion is.
     */
    public int getAlignment(int journalVersion) {
        return AgentInfoRequestEncoder.ALIGNMENT;
    }

    /**
     * Computes the same 8-byte layout locally; journalVersion does not change it.
     */
    @Override
    public int decode(MutableAgentInfoRequest object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;

        int CORRELATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setCorrelationId(buffer.getLong(offset + CORRELATION_ID_OFFSET, AgentInfoRequestEncoder.BYTE_ORDER));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        return resultingOffset;
    }

}
