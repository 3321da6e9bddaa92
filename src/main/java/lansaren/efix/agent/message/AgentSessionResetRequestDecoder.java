/*
 * Reads one session reset request from a buffer into a MutableAgentSessionResetRequest, taking
 * every offset, the block size, the alignment and the byte order from
 * AgentSessionResetRequestEncoder so both sides agree on one 40-byte layout. A decoder holds one
 * target object, given to the constructor or made by the no-argument constructor, and newObject
 * can make more. Both decode overloads fill the given object's six fields and return the position
 * just past the block.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

@SuppressWarnings("unused")
public final class AgentSessionResetRequestDecoder extends MonoDecoder<MutableAgentSessionResetRequest> {
    /**
     * Creates its own empty target object so callers need not supply one.
     */
    public AgentSessionResetRequestDecoder() {
        this(new MutableAgentSessionResetRequest());
    }


    public AgentSessionResetRequestDecoder(final MutableAgentSessionResetRequest object) {
        // This is the same type id the encoder passes to its super constructor.
        super(AgentSessionResetRequest.MESSAGE_TYPE, object);
    }


    /**
     * Returns a fresh empty object each call, separate from the one held since construction.
     */
    @Override
    public MutableAgentSessionResetRequest newObject() {
        return new MutableAgentSessionResetRequest();
    }

    /**
     * Reads each field at srcPos plus the encoder's fixed offset. For example, with srcPos 100,
     * componentTag comes from 108, targetSequence from 136, and 140 is returned.
     */
    @Override
    public int decode(final MutableAgentSessionResetRequest object, final Buffer src, int srcPos) {
        object.setComponentId(src.getLong(srcPos + AgentSessionResetRequestEncoder.COMPONENT_ID_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setComponentTag(src.getLong(srcPos + AgentSessionResetRequestEncoder.COMPONENT_TAG_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setCorrelationId(src.getLong(srcPos + AgentSessionResetRequestEncoder.CORRELATION_ID_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setSessionId(src.getLong(srcPos + AgentSessionResetRequestEncoder.SESSION_ID_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setSenderSequence(src.getInt(srcPos + AgentSessionResetRequestEncoder.SENDER_SEQUENCE_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setTargetSequence(src.getInt(srcPos + AgentSessionResetRequestEncoder.TARGET_SEQUENCE_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));

        srcPos += AgentSessionResetRequestEncoder.ROOT_BLOCK_SIZE;
        return srcPos;
    }


    /**
     * Gives 8 for every version, the encoder's ALIGNMENT.
     */
    public int getAlignment(int version) {
        return AgentSessionResetRequestEncoder.ALIGNMENT;
    }

    /**
     * Rebuilds the offsets locally by adding the field widths 8, 8, 8, 8, 4 and 4, which gives 0,
     * 8, 16, 24, 32, 36 and a 40-byte block, the same as the encoder constants. The version
     * argument is not read, so every version decodes this layout.
     */
    @Override
    public int decode(final MutableAgentSessionResetRequest object, final Buffer src, int srcPos, int version) {
        int rootBlockOffset = 0;
        final int COMPONENT_ID_OFFSET = rootBlockOffset; rootBlockOffset += 8;
        final int COMPONENT_TAG_OFFSET = rootBlockOffset; rootBlockOffset += 8;
        final int CORRELATION_ID_OFFSET = rootBlockOffset; rootBlockOffset += 8;
        final int SESSION_ID_OFFSET = rootBlockOffset; rootBlockOffset += 8;
        final int SENDER_SEQUENCE_OFFSET = rootBlockOffset; rootBlockOffset += 4;
        final int TARGET_SEQUENCE_OFFSET = rootBlockOffset; rootBlockOffset += 4;
        final int ROOT_BLOCK_SIZE = rootBlockOffset;


        object.setComponentId(src.getLong(srcPos + COMPONENT_ID_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setComponentTag(src.getLong(srcPos + COMPONENT_TAG_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setCorrelationId(src.getLong(srcPos + CORRELATION_ID_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setSessionId(src.getLong(srcPos + SESSION_ID_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setSenderSequence(src.getInt(srcPos + SENDER_SEQUENCE_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));
        object.setTargetSequence(src.getInt(srcPos + TARGET_SEQUENCE_OFFSET, AgentSessionResetRequestEncoder.BYTE_ORDER));

        // Moves past the whole block so the caller can read whatever follows at the returned
        // position.
        srcPos += ROOT_BLOCK_SIZE;

        return srcPos;
    }
}
