// Stand-in for the FIX engine's decoder of the session reset request.
package lansaren.efix.control.message;

import lansaren.anvil.util.buffer.Buffer;

public final class SessionResetRequestDecoder extends SessionRequestDecoder<MutableSessionResetRequest> {

    public SessionResetRequestDecoder() {
        super(MutableSessionResetRequest.MESSAGE_TYPE, new MutableSessionResetRequest());
    }

    @Override
    public MutableSessionResetRequest newObject() {
        return new MutableSessionResetRequest();
    }

    @Override
    public int decode(MutableSessionResetRequest object, Buffer buffer, int offset) {
        super.decode(object, buffer, offset);
        object.setSenderSequence(buffer.getInt(offset + SessionResetRequestEncoder.SENDER_SEQUENCE_OFFSET, SessionResetRequestEncoder.BYTE_ORDER));
        object.setTargetSequence(buffer.getInt(offset + SessionResetRequestEncoder.TARGET_SEQUENCE_OFFSET, SessionResetRequestEncoder.BYTE_ORDER));
        return offset + SessionResetRequestEncoder.RESET_BLOCK_SIZE;
    }
}
