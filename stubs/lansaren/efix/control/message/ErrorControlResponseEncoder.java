// Stand-in for the FIX engine's encoder of the error control response.
package lansaren.efix.control.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

/**
 * Connection id, correlation id, a short text length (-1 for no text), then one byte per char of
 * the text, no padding.
 */
public final class ErrorControlResponseEncoder extends MonoEncoder<ErrorControlResponse> {

    public static final ErrorControlResponseEncoder INSTANCE = new ErrorControlResponseEncoder();

    public static final int CONNECTION_ID_OFFSET = 0;
    public static final int CORRELATION_ID_OFFSET = 8;
    public static final int ERROR_LENGTH_OFFSET = 16;
    public static final int ROOT_BLOCK_SIZE = 18;

    private ErrorControlResponseEncoder() {
        super(ErrorControlResponse.MESSAGE_TYPE);
    }

    @Override
    public int size(ErrorControlResponse message, int offset) {
        final CharSequence error = message.getError();
        return offset + ROOT_BLOCK_SIZE + (error == null ? 0 : textLength(error));
    }

    @Override
    public int encode(ErrorControlResponse message, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CONNECTION_ID_OFFSET, message.getConnectionId(), BYTE_ORDER);
        buffer.putLong(offset + CORRELATION_ID_OFFSET, message.getCorrelationId(), BYTE_ORDER);

        int end = offset + ROOT_BLOCK_SIZE;
        final CharSequence error = message.getError();
        if (error == null) {
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final int length = textLength(error);
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++) {
                buffer.putByte(end++, (byte) error.charAt(i));
            }
        }
        return end;
    }

    /**
     * The length has to fit the short, so longer texts are cut.
     */
    private static int textLength(CharSequence error) {
        return Math.min(error.length(), Short.MAX_VALUE);
    }
}
