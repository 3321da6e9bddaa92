// Stand-in for the FIX engine's encoder of the session reset request.
package lansaren.efix.control.message;

import lansaren.anvil.util.buffer.MutableBuffer;

/**
 * The common block, then the sender and target sequence as two ints: 32 bytes.
 */
public final class SessionResetRequestEncoder extends SessionRequestEncoder<MutableSessionResetRequest> {

    public static final SessionResetRequestEncoder INSTANCE = new SessionResetRequestEncoder();

    public static final int SENDER_SEQUENCE_OFFSET = ROOT_BLOCK_SIZE;
    public static final int TARGET_SEQUENCE_OFFSET = ROOT_BLOCK_SIZE + 4;
    public static final int RESET_BLOCK_SIZE = ROOT_BLOCK_SIZE + 8;

    private SessionResetRequestEncoder() {
        super(MutableSessionResetRequest.MESSAGE_TYPE);
    }

    @Override
    public int size(MutableSessionResetRequest message, int offset) {
        return offset + RESET_BLOCK_SIZE;
    }

    @Override
    public int encode(MutableSessionResetRequest message, MutableBuffer buffer, int offset) {
        super.encode(message, buffer, offset);
        buffer.putInt(offset + SENDER_SEQUENCE_OFFSET, message.getSenderSequence(), BYTE_ORDER);
        buffer.putInt(offset + TARGET_SEQUENCE_OFFSET, message.getTargetSequence(), BYTE_ORDER);
        return offset + RESET_BLOCK_SIZE;
    }
}
