/*
 * Reads an endpoint info response from a buffer into the given mutable object. Three longs come
 * from fixed offsets in a 26-byte root block, then a signed 16-bit session count, then that many
 * session records. Each record is aligned first and then decoded by a session decoder taken from a
 * cache. The session list is owned by this decoder and is cleared and refilled on every call, so
 * each decoded object shares it. The journal-version path rebuilds the same layout locally and
 * asks each element decoder for its alignment.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.util.collections.generated.ObjectArrayList;

public final class AgentEndpointInfoResponseDecoder extends MonoDecoder<MutableAgentEndpointInfoResponse> {

//<editor-fold defaultstate="collapsed" desc="Decoder implementation">

    protected final ObjectArrayList<AgentSessionInfoResponse> sessions;
    /**
     * Supplies one session decoder per list element, and each element added to the list is that
     * decoder's own object.
     */
    protected final CachedFactory<AgentSessionInfoResponseDecoder> sessionsFactory;

    public AgentEndpointInfoResponseDecoder() {
        // The default setup is a fresh result object, a session list built with 16, and a factory
        // that creates session decoders through their no-argument constructor.
        this(new MutableAgentEndpointInfoResponse(), new ObjectArrayList<AgentSessionInfoResponse>(16), new CachedFactory<AgentSessionInfoResponseDecoder>(16, AgentSessionInfoResponseDecoder::new));
    }

    public AgentEndpointInfoResponseDecoder(ObjectArrayList<AgentSessionInfoResponse> sessions, CachedFactory<AgentSessionInfoResponseDecoder> sessionsFactory) {
        this(new MutableAgentEndpointInfoResponse(), sessions, sessionsFactory);
    }

    public AgentEndpointInfoResponseDecoder(MutableAgentEndpointInfoResponse object, ObjectArrayList<AgentSessionInfoResponse> sessions, CachedFactory<AgentSessionInfoResponseDecoder> sessionsFactory) {
        // Hands message type 10005 and the target object to the base decoder.
        super(AgentEndpointInfoResponse.MESSAGE_TYPE, object);

        this.sessions = sessions;
        this.sessionsFactory = sessionsFactory;
    }

    @Override
    public MutableAgentEndpointInfoResponse newObject() {
        return new MutableAgentEndpointInfoResponse();
    }


    @Override
    public int decode(MutableAgentEndpointInfoResponse object, Buffer buffer, int offset) {
        // The fixed fields are read at the encoder's offsets 0, 8 and 16 in the encoder's byte
        // order, so both classes must keep the same layout.
        object.setComponentId( buffer.getLong(offset + AgentEndpointInfoResponseEncoder.COMPONENT_ID_OFFSET, AgentEndpointInfoResponseEncoder.BYTE_ORDER) );
        object.setComponentTag( buffer.getLong(offset + AgentEndpointInfoResponseEncoder.COMPONENT_TAG_OFFSET, AgentEndpointInfoResponseEncoder.BYTE_ORDER) );
        object.setCorrelationId( buffer.getLong(offset + AgentEndpointInfoResponseEncoder.CORRELATION_ID_OFFSET, AgentEndpointInfoResponseEncoder.BYTE_ORDER) );

        // Variable data starts right after the 26-byte root block. For example, at offset 100 the
        // first session would be aligned up from 126 to 128 when the session alignment is 8.
        int resultingOffset = offset + AgentEndpointInfoResponseEncoder.ROOT_BLOCK_SIZE;

        final ObjectArrayList<AgentSessionInfoResponse> sessions;
        {
            // a negative length marks an absent list
            short size = buffer.getShort(offset + AgentEndpointInfoResponseEncoder.SESSIONS_LENGTH_OFFSET, AgentEndpointInfoResponseEncoder.BYTE_ORDER);
            if (size < 0) {
                sessions = null;
            } else {
                // The same list instance is reused, so a list handed out by an earlier decode
                // changes when the next decode runs.
                sessions = this.sessions;
                sessions.clear();

                CachedFactory<AgentSessionInfoResponseDecoder> factory = sessionsFactory;
                // The factory is reset before the loop so that this decode draws its decoders from
                // the cache again.
                factory.reuse();

                for (int i = 0; i < size; ++i) {
                    AgentSessionInfoResponseDecoder decoder = factory.create();
                    MutableAgentSessionInfoResponse element = decoder.getObject();

                    // Pads before each element, matching the alignment that the encoder's size and
                    // encode apply to every session.
                    resultingOffset = BitUtil.align(resultingOffset, AgentSessionInfoResponseEncoder.ALIGNMENT);

                    // The element decoder returns the offset just past its record, and that offset
                    // becomes the start of the next element.
                    resultingOffset = decoder.decode(element, buffer, resultingOffset);
                    sessions.add(element);

                }
            }
        }

        // Sets either the shared list or null, depending on the sign of the stored count.
        object.setSessions(sessions);

        // This is the end of the last session record, or the end of the root block when the list
        // is empty or absent.
        return resultingOffset;
    }



//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Serializable implementation">

    public int getAlignment(int journalVersion) {
        return AgentEndpointInfoResponseEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableAgentEndpointInfoResponse object, Buffer buffer, int offset, int journalVersion) {
        // Rebuilds the layout locally: 8 + 8 + 8 + 2 gives offsets 0, 8, 16 and 24 and a root size
        // of 26, the same as the encoder constants.
        int fieldsOffset = 0;
        final int COMPONENT_ID_OFFSET = fieldsOffset; fieldsOffset += 8;
        final int COMPONENT_TAG_OFFSET = fieldsOffset; fieldsOffset += 8;
        final int CORRELATION_ID_OFFSET = fieldsOffset; fieldsOffset += 8;
        final int SESSIONS_LENGTH_OFFSET = fieldsOffset; fieldsOffset += 2;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setComponentId( buffer.getLong(offset + COMPONENT_ID_OFFSET, AgentEndpointInfoResponseEncoder.BYTE_ORDER) );
        object.setComponentTag( buffer.getLong(offset + COMPONENT_TAG_OFFSET, AgentEndpointInfoResponseEncoder.BYTE_ORDER) );
        object.setCorrelationId( buffer.getLong(offset + CORRELATION_ID_OFFSET, AgentEndpointInfoResponseEncoder.BYTE_ORDER) );

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        final ObjectArrayList<AgentSessionInfoResponse> sessions;
        {
            short size = buffer.getShort(offset + SESSIONS_LENGTH_OFFSET, AgentEndpointInfoResponseEncoder.BYTE_ORDER);
            if (size < 0) {
                sessions = null;
            } else {
                sessions = this.sessions;
                sessions.clear();

                CachedFactory<AgentSessionInfoResponseDecoder> factory = sessionsFactory;
                factory.reuse();

                for (int i = 0; i < size; ++i) {
                    AgentSessionInfoResponseDecoder decoder = factory.create();
                    MutableAgentSessionInfoResponse element = decoder.getObject();

                    // Takes the element alignment from the element decoder for this journal
                    // version instead of from a constant.
                    resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));

                    resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);
                    sessions.add(element);

                }
            }
        }

        object.setSessions(sessions);

        return resultingOffset;
    }


//</editor-fold>
}
