// Stand-in for the FIX engine's decoder of the OK control response.
package lansaren.efix.control.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class OkControlResponseDecoder extends MonoDecoder<MutableOkControlResponse> {

    public OkControlResponseDecoder() {
        super(OkControlResponse.MESSAGE_TYPE, new MutableOkControlResponse());
    }

    @Override
    public MutableOkControlResponse newObject() {
        return new MutableOkControlResponse();
    }

    @Override
    public int decode(MutableOkControlResponse object, Buffer buffer, int offset) {
        object.setConnectionId(buffer.getLong(offset + OkControlResponseEncoder.CONNECTION_ID_OFFSET, OkControlResponseEncoder.BYTE_ORDER));
        object.setCorrelationId(buffer.getLong(offset + OkControlResponseEncoder.CORRELATION_ID_OFFSET, OkControlResponseEncoder.BYTE_ORDER));
        return offset + OkControlResponseEncoder.ROOT_BLOCK_SIZE;
    }
}
