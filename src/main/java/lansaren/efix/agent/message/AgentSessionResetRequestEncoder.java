/*
 * Writes one session reset request as a fixed 40-byte block: four longs and then two ints, at
 * constant offsets in BYTE_ORDER. The decoder reads these same constants, so any change to them
 * changes the layout on both sides. Callers can use size to find the end position before writing
 * and get the same position back from either encode overload.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

@SuppressWarnings("unused")
public final class AgentSessionResetRequestEncoder extends MonoEncoder<AgentSessionResetRequest> {
    /**
     * The constructor is private, so this is the only instance; it can be shared because the
     * encoder keeps no per-call state.
     */
    public static final AgentSessionResetRequestEncoder INSTANCE = new AgentSessionResetRequestEncoder();


    public static final int ALIGNMENT = 8;
    // fixed field offsets within the root block
    public static final int COMPONENT_ID_OFFSET = 0;
    public static final int COMPONENT_TAG_OFFSET = 8;
    public static final int CORRELATION_ID_OFFSET = 16;
    public static final int SESSION_ID_OFFSET = 24;
    public static final int SENDER_SEQUENCE_OFFSET = 32;
    public static final int TARGET_SEQUENCE_OFFSET = 36;
    /**
     * 40 is four 8-byte longs plus two 4-byte ints; each long starts on a multiple of 8 and each
     * int on a multiple of 4.
     */
    public static final int ROOT_BLOCK_SIZE = 40;


    private AgentSessionResetRequestEncoder() {
        super(AgentSessionResetRequest.MESSAGE_TYPE);
    }


    /**
     * Returns an end position, not a length: destPos 64 gives 104.
     */
    @Override
    public int size(final AgentSessionResetRequest object, int destPos) {
        return destPos + ROOT_BLOCK_SIZE;
    }


    /**
     * Stores each getter's value at destPos plus its offset and returns destPos plus 40, the first
     * free position after the block.
     */
    @Override
    public int encode(final AgentSessionResetRequest object, final MutableBuffer dest, int destPos) {
        dest.putLong(destPos + COMPONENT_ID_OFFSET, object.getComponentId(), BYTE_ORDER);
        dest.putLong(destPos + COMPONENT_TAG_OFFSET, object.getComponentTag(), BYTE_ORDER);
        dest.putLong(destPos + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        dest.putLong(destPos + SESSION_ID_OFFSET, object.getSessionId(), BYTE_ORDER);
        dest.putInt(destPos + SENDER_SEQUENCE_OFFSET, object.getSenderSequence(), BYTE_ORDER);
        dest.putInt(destPos + TARGET_SEQUENCE_OFFSET, object.getTargetSequence(), BYTE_ORDER);

        destPos += ROOT_BLOCK_SIZE;

        return destPos;
    }


    public int getAlignment(int version) {
        return ALIGNMENT;
    }


    /**
     * Recomputes the same offsets locally from the field widths and ignores version. These local
     * sums must stay in step with the constants above and with the decoder's own copy.
     */
    @Override
    public int encode(final AgentSessionResetRequest object, final MutableBuffer dest, int destPos, int version) {
        int rootBlockOffset = 0;
        final int COMPONENT_ID_OFFSET = rootBlockOffset; rootBlockOffset += 8;
        final int COMPONENT_TAG_OFFSET = rootBlockOffset; rootBlockOffset += 8;
        final int CORRELATION_ID_OFFSET = rootBlockOffset; rootBlockOffset += 8;
        final int SESSION_ID_OFFSET = rootBlockOffset; rootBlockOffset += 8;
        final int SENDER_SEQUENCE_OFFSET = rootBlockOffset; rootBlockOffset += 4;
        final int TARGET_SEQUENCE_OFFSET = rootBlockOffset; rootBlockOffset += 4;
        final int ROOT_BLOCK_SIZE = rootBlockOffset;


        dest.putLong(destPos + COMPONENT_ID_OFFSET, object.getComponentId(), BYTE_ORDER);
        dest.putLong(destPos + COMPONENT_TAG_OFFSET, object.getComponentTag(), BYTE_ORDER);
        dest.putLong(destPos + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        dest.putLong(destPos + SESSION_ID_OFFSET, object.getSessionId(), BYTE_ORDER);
        dest.putInt(destPos + SENDER_SEQUENCE_OFFSET, object.getSenderSequence(), BYTE_ORDER);
        dest.putInt(destPos + TARGET_SEQUENCE_OFFSET, object.getTargetSequence(), BYTE_ORDER);

        destPos += ROOT_BLOCK_SIZE;

        return destPos;
    }
}
