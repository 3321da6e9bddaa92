// Stand-in for the FIX engine's reader of the session control requests.
package lansaren.efix.control.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

/**
 * Reads the block that {@link SessionRequestEncoder} writes into one reused request.
 */
public abstract class SessionRequestDecoder<M extends MutableSessionRequest> extends MonoDecoder<M> {

    SessionRequestDecoder(int messageType, M object) {
        super(messageType, object);
    }

    @Override
    public int decode(M object, Buffer buffer, int offset) {
        object.setConnectionId(buffer.getLong(offset + SessionRequestEncoder.CONNECTION_ID_OFFSET, SessionRequestEncoder.BYTE_ORDER));
        object.setCorrelationId(buffer.getLong(offset + SessionRequestEncoder.CORRELATION_ID_OFFSET, SessionRequestEncoder.BYTE_ORDER));
        object.setSessionId(buffer.getLong(offset + SessionRequestEncoder.SESSION_ID_OFFSET, SessionRequestEncoder.BYTE_ORDER));
        return offset + SessionRequestEncoder.ROOT_BLOCK_SIZE;
    }
}
