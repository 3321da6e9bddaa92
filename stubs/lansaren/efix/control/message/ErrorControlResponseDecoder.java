// Stand-in for the FIX engine's decoder of the error control response.
package lansaren.efix.control.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

/**
 * The decoded text is one builder owned by the decoder, so it is overwritten by the next decode.
 */
public final class ErrorControlResponseDecoder extends MonoDecoder<MutableErrorControlResponse> {

    private final StringBuilder error = new StringBuilder();

    public ErrorControlResponseDecoder() {
        super(ErrorControlResponse.MESSAGE_TYPE, new MutableErrorControlResponse());
    }

    @Override
    public MutableErrorControlResponse newObject() {
        return new MutableErrorControlResponse();
    }

    @Override
    public int decode(MutableErrorControlResponse object, Buffer buffer, int offset) {
        object.setConnectionId(buffer.getLong(offset + ErrorControlResponseEncoder.CONNECTION_ID_OFFSET, ErrorControlResponseEncoder.BYTE_ORDER));
        object.setCorrelationId(buffer.getLong(offset + ErrorControlResponseEncoder.CORRELATION_ID_OFFSET, ErrorControlResponseEncoder.BYTE_ORDER));

        int end = offset + ErrorControlResponseEncoder.ROOT_BLOCK_SIZE;
        final short length = buffer.getShort(offset + ErrorControlResponseEncoder.ERROR_LENGTH_OFFSET, ErrorControlResponseEncoder.BYTE_ORDER);
        if (length < 0) {
            object.setError(null);
        } else {
            error.setLength(0);
            for (int i = 0; i < length; i++) {
                error.append((char) (buffer.getByte(end++) & 0xFF));
            }
            object.setError(error);
        }
        return end;
    }
}
