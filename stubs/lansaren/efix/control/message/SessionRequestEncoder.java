// Stand-in for the FIX engine's layout of the session control requests.
package lansaren.efix.control.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

/**
 * Writes the block every session request starts with: connection id, correlation id and session
 * id, three longs in BYTE_ORDER. size and encode return end positions.
 */
public abstract class SessionRequestEncoder<M extends MutableSessionRequest> extends MonoEncoder<M> {

    public static final int CONNECTION_ID_OFFSET = 0;
    public static final int CORRELATION_ID_OFFSET = 8;
    public static final int SESSION_ID_OFFSET = 16;
    public static final int ROOT_BLOCK_SIZE = 24;

    SessionRequestEncoder(int messageType) {
        super(messageType);
    }

    @Override
    public int size(M message, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    @Override
    public int encode(M message, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CONNECTION_ID_OFFSET, message.getConnectionId(), BYTE_ORDER);
        buffer.putLong(offset + CORRELATION_ID_OFFSET, message.getCorrelationId(), BYTE_ORDER);
        buffer.putLong(offset + SESSION_ID_OFFSET, message.getSessionId(), BYTE_ORDER);
        return offset + ROOT_BLOCK_SIZE;
    }
}
