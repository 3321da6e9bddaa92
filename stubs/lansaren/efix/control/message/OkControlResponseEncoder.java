// Stand-in for the FIX engine's encoder of the OK control response.
package lansaren.efix.control.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

/**
 * Connection id then correlation id, two longs in BYTE_ORDER: 16 bytes.
 */
public final class OkControlResponseEncoder extends MonoEncoder<OkControlResponse> {

    public static final OkControlResponseEncoder INSTANCE = new OkControlResponseEncoder();

    public static final int CONNECTION_ID_OFFSET = 0;
    public static final int CORRELATION_ID_OFFSET = 8;
    public static final int ROOT_BLOCK_SIZE = 16;

    private OkControlResponseEncoder() {
        super(OkControlResponse.MESSAGE_TYPE);
    }

    @Override
    public int size(OkControlResponse message, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    @Override
    public int encode(OkControlResponse message, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CONNECTION_ID_OFFSET, message.getConnectionId(), BYTE_ORDER);
        buffer.putLong(offset + CORRELATION_ID_OFFSET, message.getCorrelationId(), BYTE_ORDER);
        return offset + ROOT_BLOCK_SIZE;
    }
}
