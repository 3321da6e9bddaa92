/*
 * Reads an OK response from a buffer: one long correlation id at offset 0, in
 * AgentOkResponseEncoder's byte order. The returned offset is 8 past the start.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final
class AgentOkResponseDecoder extends MonoDecoder<MutableAgentOkResponse> {
    public AgentOkResponseDecoder() {
        this(new MutableAgentOkResponse());
    }

    /**
     * Passes message type 10001 and the object to fill to MonoDecoder.
     */
    public AgentOkResponseDecoder(MutableAgentOkResponse object) {
        super(AgentOkResponse.MESSAGE_TYPE, object);
    }

    @Override
    public MutableAgentOkResponse newObject() {
        return new MutableAgentOkResponse();
    }

    @Override
    public int decode(MutableAgentOkResponse object, Buffer buffer, int offset) {
        object.setCorrelationId(buffer.getLong(offset + AgentOkResponseEncoder.CORRELATION_ID_OFFSET, AgentOkResponseEncoder.BYTE_ORDER));

        int resultingOffset = offset + AgentOkResponseEncoder.ROOT_BLOCK_SIZE;

        return resultingOffset;
    }



    /**
     * Always the encoder's 8, whatever journalVersion is.
     */
    public int getAlignment(int journalVersion) {
        return AgentOkResponseEncoder.ALIGNMENT;
    }

    /**
     * Builds the same one-field layout locally; journalVersion has no effect on it.
     */
    @Override
    public int decode(MutableAgentOkResponse object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;

        int CORRELATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setCorrelationId(buffer.getLong(offset + CORRELATION_ID_OFFSET, AgentOkResponseEncoder.BYTE_ORDER));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        return resultingOffset;
    }

}
