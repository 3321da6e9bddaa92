/*
 * Writes an AgentSessionInfoResponse into a buffer as a fixed 118-byte root block, followed by the
 * raw bytes of the sender id and then the target id. The root block holds twelve longs, four ints,
 * two short length prefixes and two one-byte flags at the constant offsets declared here, and the
 * decoder reads them back from the same places. For the same object and starting offset, size
 * predicts the end offset that encode returns. The versioned encode rebuilds the same layout and
 * ignores the journal version.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class AgentSessionInfoResponseEncoder
    extends MonoEncoder <AgentSessionInfoResponse>
{
    
    /**
     * Sole instance, since the constructor is private.
     */
    public static final AgentSessionInfoResponseEncoder INSTANCE = new AgentSessionInfoResponseEncoder ();
    
    /**
     * Alignment that getAlignment reports for every journal version.
     */
    public static final int ALIGNMENT = 8;
    /**
     * Twelve 8-byte longs in name order fill bytes 0 to 95, and each offset is the previous one
     * plus 8.
     */
    public static final int BYTES_RECEIVED_OFFSET = 0;
    public static final int BYTES_SENT_OFFSET = 8;
    public static final int COMPONENT_ID_OFFSET = 16;
    public static final int COMPONENT_TAG_OFFSET = 24;
    public static final int CONNECT_TIME_OFFSET = 32;
    public static final int CORRELATION_ID_OFFSET = 40;
    public static final int DISCONNECT_TIME_OFFSET = 48;
    public static final int MESSAGES_RECEIVED_OFFSET = 56;
    public static final int MESSAGES_SENT_OFFSET = 64;
    public static final int SENDER_SEQUENCE_OFFSET = 72;
    public static final int SESSION_ID_OFFSET = 80;
    public static final int TARGET_SEQUENCE_OFFSET = 88;
    /**
     * Four 4-byte ints start at 96, straight after the last long.
     */
    public static final int LOCAL_IP_OFFSET = 96;
    public static final int LOCAL_PORT_OFFSET = 100;
    public static final int REMOTE_IP_OFFSET = 104;
    public static final int REMOTE_PORT_OFFSET = 108;
    /**
     * Length prefixes for the two ids, each a 2-byte short in which -1 marks a null id.
     */
    public static final int SENDER_ID_LENGTH_OFFSET = 112;
    public static final int TARGET_ID_LENGTH_OFFSET = 114;
    /**
     * One byte per flag.
     */
    public static final int CONNECTED_OFFSET = 116;
    public static final int ENABLED_OFFSET = 117;
    /**
     * 12 × 8 + 4 × 4 + 2 × 2 + 2 × 1 = 96 + 16 + 4 + 2 = 118 bytes before any id data.
     */
    public static final int ROOT_BLOCK_SIZE = 118;
    
    private
    AgentSessionInfoResponseEncoder ()
    {
        // Passes the type code to the base encoder.
        super (AgentSessionInfoResponse.MESSAGE_TYPE);
    }

    @Override
    public int
    size (AgentSessionInfoResponse object, int offset)
    {
        // Counts from the end of the root block, so the result is an end offset, not a byte count,
        // unless offset is 0.
        int size = offset + ROOT_BLOCK_SIZE;
        
        // A null id adds nothing, matching encode, which writes only its -1 prefix. Each char
        // counts as one byte because encode writes one byte per char. Example: offset 10 with
        // sender "AB" and target "XYZ" gives 10 + 118 + 2 + 3 = 133, the value encode returns.
        final CharSequence senderId = object.getSenderId ();
        if (senderId != null) 
        {
            size += senderId.length ();
        }
        
        final CharSequence targetId = object.getTargetId ();
        if (targetId != null) 
        {
            size += targetId.length ();
        }
        return size;
    }

    @Override
    public int
    encode (AgentSessionInfoResponse object, MutableBuffer buffer, int offset)
    {
        // Every fixed field is written whether or not its has* query is true, so an absent
        // optional value is stored as whatever its getter returns.
        buffer.putLong (offset + BYTES_RECEIVED_OFFSET, object.getBytesReceived (), BYTE_ORDER);
        buffer.putLong (offset + BYTES_SENT_OFFSET, object.getBytesSent (), BYTE_ORDER);
        buffer.putLong (offset + COMPONENT_ID_OFFSET, object.getComponentId (), BYTE_ORDER);
        buffer.putLong (offset + COMPONENT_TAG_OFFSET, object.getComponentTag (), BYTE_ORDER);
        buffer.putLong (offset + CONNECT_TIME_OFFSET, object.getConnectTime (), BYTE_ORDER);
        buffer.putLong (offset + CORRELATION_ID_OFFSET, object.getCorrelationId (), BYTE_ORDER);
        buffer.putLong (offset + DISCONNECT_TIME_OFFSET, object.getDisconnectTime (), BYTE_ORDER);
        buffer.putLong (offset + MESSAGES_RECEIVED_OFFSET, object.getMessagesReceived (), BYTE_ORDER);
        buffer.putLong (offset + MESSAGES_SENT_OFFSET, object.getMessagesSent (), BYTE_ORDER);
        buffer.putLong (offset + SENDER_SEQUENCE_OFFSET, object.getSenderSequence (), BYTE_ORDER);
        buffer.putLong (offset + SESSION_ID_OFFSET, object.getSessionId (), BYTE_ORDER);
        buffer.putLong (offset + TARGET_SEQUENCE_OFFSET, object.getTargetSequence (), BYTE_ORDER);
        buffer.putInt (offset + LOCAL_IP_OFFSET, object.getLocalIp (), BYTE_ORDER);
        buffer.putInt (offset + LOCAL_PORT_OFFSET, object.getLocalPort (), BYTE_ORDER);
        buffer.putInt (offset + REMOTE_IP_OFFSET, object.getRemoteIp (), BYTE_ORDER);
        buffer.putInt (offset + REMOTE_PORT_OFFSET, object.getRemotePort (), BYTE_ORDER);
        // Flags take one byte each and need no byte order.
        buffer.putBool (offset + CONNECTED_OFFSET, object.isConnected ());
        buffer.putBool (offset + ENABLED_OFFSET, object.isEnabled ());
        
        // Id bytes go after the root block, while their lengths sit inside the block at 112 and
        // 114.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        
        final CharSequence senderId = object.getSenderId ();
        // Null is written as a -1 length with no bytes, so the decoder can restore null. An empty
        // id writes length 0 instead.
        if (senderId == null) {
            buffer.putShort (offset + SENDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // Each char is cut to its low 8 bits, so a char above 255 is stored as a different
            // byte value. The decoder reads these bytes as ASCII.
            final short size = (short) senderId.length ();
            buffer.putShort (offset + SENDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte (resultingOffset++, (byte) senderId.charAt (i));
            }
        }
        
        // Written after the sender bytes because resultingOffset has already moved past them; the
        // decoder relies on this order.
        final CharSequence targetId = object.getTargetId ();
        if (targetId == null) {
            buffer.putShort (offset + TARGET_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short size = (short) targetId.length ();
            buffer.putShort (offset + TARGET_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte (resultingOffset++, (byte) targetId.charAt (i));
            }
        }
        
        // Position just past the last id byte, equal to what size returns for the same object and
        // offset.
        return (resultingOffset);
    }
    
    /**
     * Ignores the journal version, so every version uses 8.
     */
    public int getAlignment (int journalVersion)
    {
        return ALIGNMENT;
    }

    @Override
    public int encode (AgentSessionInfoResponse object, MutableBuffer buffer, int offset, int journalVersion)
    {
        
        // Rebuilds the constant offsets by adding widths in the same order, so a field added or
        // resized here must match the constants, the decoder's layout and size.
        int fieldsOffset = 0;

        final int BYTES_RECEIVED_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int BYTES_SENT_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int COMPONENT_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int COMPONENT_TAG_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int CONNECT_TIME_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int CORRELATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int DISCONNECT_TIME_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int MESSAGES_RECEIVED_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int MESSAGES_SENT_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SENDER_SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SESSION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int TARGET_SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int LOCAL_IP_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int LOCAL_PORT_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int REMOTE_IP_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int REMOTE_PORT_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int SENDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TARGET_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int CONNECTED_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ENABLED_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        // Comes to 118, equal to the class constant ROOT_BLOCK_SIZE.
        final int ROOT_BLOCK_SIZE = fieldsOffset;
        
        buffer.putLong (offset + BYTES_RECEIVED_OFFSET, object.getBytesReceived (), BYTE_ORDER);
        buffer.putLong (offset + BYTES_SENT_OFFSET, object.getBytesSent (), BYTE_ORDER);
        buffer.putLong (offset + COMPONENT_ID_OFFSET, object.getComponentId (), BYTE_ORDER);
        buffer.putLong (offset + COMPONENT_TAG_OFFSET, object.getComponentTag (), BYTE_ORDER);
        buffer.putLong (offset + CONNECT_TIME_OFFSET, object.getConnectTime (), BYTE_ORDER);
        buffer.putLong (offset + CORRELATION_ID_OFFSET, object.getCorrelationId (), BYTE_ORDER);
        buffer.putLong (offset + DISCONNECT_TIME_OFFSET, object.getDisconnectTime (), BYTE_ORDER);
        buffer.putLong (offset + MESSAGES_RECEIVED_OFFSET, object.getMessagesReceived (), BYTE_ORDER);
        buffer.putLong (offset + MESSAGES_SENT_OFFSET, object.getMessagesSent (), BYTE_ORDER);
        buffer.putLong (offset + SENDER_SEQUENCE_OFFSET, object.getSenderSequence (), BYTE_ORDER);
        buffer.putLong (offset + SESSION_ID_OFFSET, object.getSessionId (), BYTE_ORDER);
        buffer.putLong (offset + TARGET_SEQUENCE_OFFSET, object.getTargetSequence (), BYTE_ORDER);
        buffer.putInt (offset + LOCAL_IP_OFFSET, object.getLocalIp (), BYTE_ORDER);
        buffer.putInt (offset + LOCAL_PORT_OFFSET, object.getLocalPort (), BYTE_ORDER);
        buffer.putInt (offset + REMOTE_IP_OFFSET, object.getRemoteIp (), BYTE_ORDER);
        buffer.putInt (offset + REMOTE_PORT_OFFSET, object.getRemotePort (), BYTE_ORDER);
        buffer.putBool (offset + CONNECTED_OFFSET, object.isConnected ());
        buffer.putBool (offset + ENABLED_OFFSET, object.isEnabled ());
        
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        
        final CharSequence senderId = object.getSenderId ();
        // Same null and empty handling as the unversioned encode.
        if (senderId == null) {
            buffer.putShort (offset + SENDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short size = (short) senderId.length ();
            buffer.putShort (offset + SENDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte (resultingOffset++, (byte) senderId.charAt (i));
            }
        }
        
        final CharSequence targetId = object.getTargetId ();
        if (targetId == null) {
            buffer.putShort (offset + TARGET_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short size = (short) targetId.length ();
            buffer.putShort (offset + TARGET_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte (resultingOffset++, (byte) targetId.charAt (i));
            }
        }
        
        return (resultingOffset);
    }
    
}
