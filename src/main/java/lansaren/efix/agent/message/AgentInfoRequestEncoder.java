/*
 * Writes an info request as one long correlation id at offset 0, making an 8-byte block with
 * 8-byte alignment. size() and both encode overloads return offset + 8.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final
class AgentInfoRequestEncoder extends MonoEncoder<AgentInfoRequest> {
    /**
     * The only instance, since the constructor is private.
     */
    public static final AgentInfoRequestEncoder INSTANCE = new AgentInfoRequestEncoder();

    public static final int ALIGNMENT = 8;
    public static final int CORRELATION_ID_OFFSET = 0;
    public static final int ROOT_BLOCK_SIZE = 8;

    private AgentInfoRequestEncoder() {
        super(AgentInfoRequest.MESSAGE_TYPE);
    }

    @Override
    public int size(AgentInfoRequest object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;

        return size;
    }

    @Override
    public int encode(AgentInfoRequest object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        return resultingOffset;
    }


    public int getAlignment(int journalVersion) { return ALIGNMENT; }

    /**
     * Computes the same offset and block size locally; journalVersion is not read.
     */
    @Override
    public int encode(AgentInfoRequest object, MutableBuffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;

        int CORRELATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        return resultingOffset;
    }

}
