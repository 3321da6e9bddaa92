/*
 * Writes an endpoint info response in the layout its decoder reads. Component id, tag and
 * correlation id go as longs at offsets 0, 8 and 16, and a 16-bit session count goes at 24. Each
 * session record is then aligned and written by the shared session encoder. size walks the same
 * steps without writing, so a caller can learn the end offset first. The journal-version encode
 * recomputes the same offsets locally and asks the session encoder for its alignment.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

public final class AgentEndpointInfoResponseEncoder extends MonoEncoder<AgentEndpointInfoResponse> {

//<editor-fold defaultstate="collapsed" desc="Encoder implementation">
    public static final AgentEndpointInfoResponseEncoder INSTANCE = new AgentEndpointInfoResponseEncoder();
    /**
     * getAlignment returns this value. Session records are aligned to the session encoder's own
     * alignment, not to this one.
     */
    public static final int ALIGNMENT = 8;

    public static final int COMPONENT_ID_OFFSET = 0;
    public static final int COMPONENT_TAG_OFFSET = 8;
    public static final int CORRELATION_ID_OFFSET = 16;
    public static final int SESSIONS_LENGTH_OFFSET = 24;
    /**
     * The root block is 24 bytes plus the 2-byte count and is not padded, so the first session may
     * need alignment padding.
     */
    public static final int ROOT_BLOCK_SIZE = 26;

    private AgentEndpointInfoResponseEncoder() {
        super(AgentEndpointInfoResponse.MESSAGE_TYPE);
    }

    @Override
    public int size(AgentEndpointInfoResponse object, int offset) {
        int size;
        // Starts from offset, so the result is an end offset, not a byte count, because alignment
        // depends on the absolute position. With offset 0 and no sessions the result is 26.
        size = offset;
        size += ROOT_BLOCK_SIZE;


        ObjectList<AgentSessionInfoResponse> sessions = object.getSessions();
        // A null list adds nothing past the root block, which matches the -1 count that encode
        // writes.
        if (sessions != null) {
            for (int n = sessions.size(), i = 0; i < n; ++i) {
                AgentSessionInfoResponse e = sessions.getObjectNoRangeCheck(i);
                // Uses the same alignment step as encode; if the two differ, the computed size
                // will not match what encode writes.
                size = BitUtil.align(size, AgentSessionInfoResponseEncoder.ALIGNMENT);

                size = AgentSessionInfoResponseEncoder.INSTANCE.size(e, size);
            }
        }

        return size;
    }

    @Override
    public int encode(AgentEndpointInfoResponse object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + COMPONENT_ID_OFFSET, object.getComponentId(), BYTE_ORDER);
        buffer.putLong(offset + COMPONENT_TAG_OFFSET, object.getComponentTag(), BYTE_ORDER);
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);


        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        ObjectList<AgentSessionInfoResponse> sessions = object.getSessions();
        if (sessions == null) {
            // a length of -1 marks an absent list
            buffer.putShort(offset + SESSIONS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

        } else {
            // The count is stored as a signed 16-bit value, and the loop below runs up to that
            // stored count.
            short size = (short) sessions.size();
            buffer.putShort(offset + SESSIONS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i) {
                AgentSessionInfoResponse e = sessions.getObjectNoRangeCheck(i);
                resultingOffset = BitUtil.align(resultingOffset, AgentSessionInfoResponseEncoder.ALIGNMENT);

                // The session encoder returns the end offset of its record, and that offset feeds
                // the next alignment step.
                resultingOffset = AgentSessionInfoResponseEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }


        // This is the end of the last session, or offset + 26 when the list is null or empty.
        return resultingOffset;
    }

//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Serializable implementation">

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(AgentEndpointInfoResponse object, MutableBuffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        // The local offsets come out as 0, 8, 16 and 24 with a root size of 26, matching the
        // static constants above.
        final int COMPONENT_ID_OFFSET = fieldsOffset; fieldsOffset += 8;
        final int COMPONENT_TAG_OFFSET = fieldsOffset; fieldsOffset += 8;
        final int CORRELATION_ID_OFFSET = fieldsOffset; fieldsOffset += 8;
        final int SESSIONS_LENGTH_OFFSET = fieldsOffset; fieldsOffset += 2;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + COMPONENT_ID_OFFSET, object.getComponentId(), BYTE_ORDER);
        buffer.putLong(offset + COMPONENT_TAG_OFFSET, object.getComponentTag(), BYTE_ORDER);
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);


        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        ObjectList<AgentSessionInfoResponse> sessions = object.getSessions();
        if (sessions == null) {
            buffer.putShort(offset + SESSIONS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

        } else {
            short size = (short) sessions.size();
            buffer.putShort(offset + SESSIONS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i) {
                AgentSessionInfoResponse e = sessions.getObjectNoRangeCheck(i);
                // Uses the session encoder's alignment for this journal version instead of its
                // constant.
                resultingOffset = BitUtil.align(resultingOffset, AgentSessionInfoResponseEncoder.INSTANCE.getAlignment(journalVersion));

                resultingOffset = AgentSessionInfoResponseEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }


        return resultingOffset;
    }


//</editor-fold>
}
