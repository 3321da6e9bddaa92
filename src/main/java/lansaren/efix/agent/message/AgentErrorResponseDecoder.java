/*
 * Reads an error response. A long correlation id sits at offset 0 and a signed 16-bit error length
 * at 8, followed by that many bytes of text. The one ASCII flyweight owned by this decoder is
 * wrapped over the text's position and length and set as the error. A negative length sets the
 * error to null instead. The journal-version decode rebuilds the same 10-byte root layout locally.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class AgentErrorResponseDecoder extends MonoDecoder<MutableAgentErrorResponse> {

//<editor-fold defaultstate="collapsed" desc="Decoder implementation">

    protected final AsciiStringFlyweight error;

    public AgentErrorResponseDecoder() {
        this(new MutableAgentErrorResponse());
    }

    public AgentErrorResponseDecoder(MutableAgentErrorResponse object) {
        super(AgentErrorResponse.MESSAGE_TYPE, object);

        // This single flyweight is wrapped again on each decode, so every decoded object holds the
        // same instance.
        this.error = new AsciiStringFlyweight();
    }

    @Override
    public MutableAgentErrorResponse newObject() {
        return new MutableAgentErrorResponse();
    }


    @Override
    public int decode(MutableAgentErrorResponse object, Buffer buffer, int offset) {
        object.setCorrelationId( buffer.getLong(offset + AgentErrorResponseEncoder.CORRELATION_ID_OFFSET, AgentErrorResponseEncoder.BYTE_ORDER) );

        // The text bytes follow the 10-byte root block directly, with no alignment step.
        int resultingOffset = offset + AgentErrorResponseEncoder.ROOT_BLOCK_SIZE;

        final AsciiStringFlyweight error;
        {
            // a negative length marks an absent string
            short size = buffer.getShort(offset + AgentErrorResponseEncoder.ERROR_LENGTH_OFFSET, AgentErrorResponseEncoder.BYTE_ORDER);
            if (size < 0) {
                error = null;
            } else {
                error = this.error;
                // Wraps the flyweight over the text at its position in the buffer and its stored
                // length.
                error.wrap(buffer, resultingOffset, size);

                // Each character takes one byte. For a 5-character error at offset 0, the returned
                // end is 10 + 5 = 15.
                resultingOffset += size;
            }
        }
        object.setError(error);

        // Without text this is offset + 10, for both null and empty errors.
        return resultingOffset;
    }



//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Serializable implementation">

    public int getAlignment(int journalVersion) {
        return AgentErrorResponseEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableAgentErrorResponse object, Buffer buffer, int offset, int journalVersion) {
        // The local offsets come out as 0 and 8 with a root size of 10, matching the encoder
        // constants.
        int fieldsOffset = 0;
        final int CORRELATION_ID_OFFSET = fieldsOffset; fieldsOffset += 8;
        final int ERROR_LENGTH_OFFSET = fieldsOffset; fieldsOffset += 2;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setCorrelationId( buffer.getLong(offset + CORRELATION_ID_OFFSET, AgentErrorResponseEncoder.BYTE_ORDER) );

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        final AsciiStringFlyweight error;
        {
            short size = buffer.getShort(offset + ERROR_LENGTH_OFFSET, AgentErrorResponseEncoder.BYTE_ORDER);
            if (size < 0) {
                error = null;
            } else {
                error = this.error;
                error.wrap(buffer, resultingOffset, size);

                resultingOffset += size;
            }
        }
        object.setError(error);

        return resultingOffset;
    }


//</editor-fold>
}
