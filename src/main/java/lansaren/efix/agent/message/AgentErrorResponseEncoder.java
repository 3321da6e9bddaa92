/*
 * Writes an error response. The correlation id goes as a long at offset 0 and a 16-bit text length
 * at 8. The text follows as one byte per character, right after the 10-byte root. A null error
 * writes length -1 and no text. size returns the end offset that encode will reach, without
 * writing anything. The journal-version encode recomputes the same offsets locally.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class AgentErrorResponseEncoder extends MonoEncoder<AgentErrorResponse> {

//<editor-fold defaultstate="collapsed" desc="Encoder implementation">
    public static final AgentErrorResponseEncoder INSTANCE = new AgentErrorResponseEncoder();
    public static final int ALIGNMENT = 8;

    public static final int CORRELATION_ID_OFFSET = 0;
    public static final int ERROR_LENGTH_OFFSET = 8;
    /**
     * The root block is 8 bytes of correlation id plus the 2-byte length; the text starts at this
     * point with no padding.
     */
    public static final int ROOT_BLOCK_SIZE = 10;

    private AgentErrorResponseEncoder() {
        super(AgentErrorResponse.MESSAGE_TYPE);
    }

    @Override
    public int size(AgentErrorResponse object, int offset) {
        int size;
        // Starts from offset, so the result is an end offset rather than a byte count.
        size = offset;
        size += ROOT_BLOCK_SIZE;


        CharSequence error = object.getError();
        if (error != null) {
            // Adds one byte per character to match the encode loop. For offset 0 and three
            // characters the result is 13.
            size += error.length();
        }

        return size;
    }

    @Override
    public int encode(AgentErrorResponse object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);


        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence error = object.getError();
        if (error == null) {
            // a length of -1 marks an absent string
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

        } else {
            // The length is stored as a signed 16-bit value, and the loop writes exactly that many
            // characters.
            short size = (short) error.length();
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i) {
                // Each char is cast to a byte, keeping only its low 8 bits.
                buffer.putByte(resultingOffset++, (byte) error.charAt(i));
            }
        }


        // This is offset + 10 + the text length, or offset + 10 when the error is null.
        return resultingOffset;
    }

//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Serializable implementation">

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(AgentErrorResponse object, MutableBuffer buffer, int offset, int journalVersion) {
        // The local offsets come out as 0 and 8 with a root size of 10, matching the static
        // constants.
        int fieldsOffset = 0;
        final int CORRELATION_ID_OFFSET = fieldsOffset; fieldsOffset += 8;
        final int ERROR_LENGTH_OFFSET = fieldsOffset; fieldsOffset += 2;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);


        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence error = object.getError();
        if (error == null) {
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

        } else {
            short size = (short) error.length();
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i) {
                buffer.putByte(resultingOffset++, (byte) error.charAt(i));
            }
        }


        return resultingOffset;
    }


//</editor-fold>
}
