/*
 * Turns bytes written by AgentSessionInfoResponseEncoder back into a
 * MutableAgentSessionInfoResponse. Fixed-width fields are read from the encoder's offsets in its
 * byte order. The two length-prefixed ASCII ids that follow the 118-byte root block are then
 * wrapped by reusable flyweights, sender first and target second. The versioned decode builds the
 * same layout locally and ignores the journal version, so both paths read the same positions. Each
 * decode returns the offset just past the last id byte.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class AgentSessionInfoResponseDecoder
    extends MonoDecoder <MutableAgentSessionInfoResponse>
{
    
    /**
     * Each id has one flyweight for the decoder's lifetime, re-wrapped over the buffer on every
     * decode instead of a new string being built per message.
     */
    protected final AsciiStringFlyweight senderId = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight targetId = new AsciiStringFlyweight();
    
    public AgentSessionInfoResponseDecoder ()
    {
        // Supplies a fresh object for the single-object constructor below.
        this (new MutableAgentSessionInfoResponse ());
    }

    public AgentSessionInfoResponseDecoder (MutableAgentSessionInfoResponse object)
    {
        // Registers this decoder under the info response type code, together with the object it
        // fills.
        super (AgentSessionInfoResponse.MESSAGE_TYPE, object);
    }

    @Override
    public MutableAgentSessionInfoResponse newObject ()
    {
        // Creates a new, unfilled response on each call.
        return new MutableAgentSessionInfoResponse ();
    }

    @Override
    public int decode (MutableAgentSessionInfoResponse object, Buffer buffer, int offset)
    {
        // Each fixed field has its own offset, so these reads can run in any order; only the id
        // section below depends on order.
        object.setBytesReceived (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.BYTES_RECEIVED_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setBytesSent (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.BYTES_SENT_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setComponentId (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.COMPONENT_ID_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setComponentTag (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.COMPONENT_TAG_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setConnectTime (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.CONNECT_TIME_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setCorrelationId (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.CORRELATION_ID_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setDisconnectTime (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.DISCONNECT_TIME_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setMessagesReceived (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.MESSAGES_RECEIVED_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setMessagesSent (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.MESSAGES_SENT_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setSenderSequence (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.SENDER_SEQUENCE_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setSessionId (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.SESSION_ID_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setTargetSequence (
            buffer.getLong (offset + AgentSessionInfoResponseEncoder.TARGET_SEQUENCE_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setLocalIp (
            buffer.getInt (offset + AgentSessionInfoResponseEncoder.LOCAL_IP_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setLocalPort (
            buffer.getInt (offset + AgentSessionInfoResponseEncoder.LOCAL_PORT_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setRemoteIp (
            buffer.getInt (offset + AgentSessionInfoResponseEncoder.REMOTE_IP_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setRemotePort (
            buffer.getInt (offset + AgentSessionInfoResponseEncoder.REMOTE_PORT_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        // Booleans take one byte each and need no byte order.
        object.setConnected (
            buffer.getBool (offset + AgentSessionInfoResponseEncoder.CONNECTED_OFFSET));
        object.setEnabled (
            buffer.getBool (offset + AgentSessionInfoResponseEncoder.ENABLED_OFFSET));
        
        // Variable data starts right after the fixed block, at offset + 118.
        int resultingOffset = offset + AgentSessionInfoResponseEncoder.ROOT_BLOCK_SIZE;
        
        AsciiStringFlyweight senderId = null;
        // A negative length, which the encoder writes as -1 for a null id, leaves senderId null
        // and consumes no bytes. A length of zero wraps an empty id, so empty and null stay
        // distinct.
        short size = buffer.getShort (offset + AgentSessionInfoResponseEncoder.SENDER_ID_LENGTH_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER);
        if (size >= 0) {
            senderId = (this.senderId);
            senderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSenderId (senderId);
        
        AsciiStringFlyweight targetId = null;
        // Target bytes sit directly after the sender bytes, so this read must come after
        // resultingOffset has moved past the sender id. Example: at offset 0 with sender "AB" and
        // target "XYZ", the sender wraps 118..119, the target wraps 120..122, and 123 is returned.
        short targetSize = buffer.getShort (offset + AgentSessionInfoResponseEncoder.TARGET_ID_LENGTH_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER);
        if (targetSize >= 0) {
            targetId = (this.targetId);
            targetId.wrap(buffer, resultingOffset, targetSize);
            resultingOffset += targetSize;
        }
        object.setTargetId (targetId);

        // Returns an end position, not a length, so the caller knows where the next data may
        // start.
        return (resultingOffset);
    }

    public int getAlignment (int journalVersion)
    {
        // Returns 8 for every journal version.
        return AgentSessionInfoResponseEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableAgentSessionInfoResponse object, Buffer buffer, int offset, int journalVersion)
    {
        
        // Rebuilds the encoder's layout by adding up field widths in declaration order. The twelve
        // 8-byte longs fill bytes 0..95, and any change here must match the encoder's constants
        // and its versioned layout.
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
        // Four 4-byte ints follow at 96, 100, 104 and 108.
        final int LOCAL_IP_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int LOCAL_PORT_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int REMOTE_IP_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int REMOTE_PORT_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        // The two 2-byte id length prefixes sit at 112 and 114.
        final int SENDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TARGET_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // The two 1-byte flags sit at 116 and 117.
        final int CONNECTED_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ENABLED_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        // Comes to 118, the same as AgentSessionInfoResponseEncoder.ROOT_BLOCK_SIZE.
        final int ROOT_BLOCK_SIZE = fieldsOffset;
        
        object.setBytesReceived (
            buffer.getLong (offset + BYTES_RECEIVED_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setBytesSent (
            buffer.getLong (offset + BYTES_SENT_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setComponentId (
            buffer.getLong (offset + COMPONENT_ID_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setComponentTag (
            buffer.getLong (offset + COMPONENT_TAG_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setConnectTime (
            buffer.getLong (offset + CONNECT_TIME_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setCorrelationId (
            buffer.getLong (offset + CORRELATION_ID_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setDisconnectTime (
            buffer.getLong (offset + DISCONNECT_TIME_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setMessagesReceived (
            buffer.getLong (offset + MESSAGES_RECEIVED_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setMessagesSent (
            buffer.getLong (offset + MESSAGES_SENT_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setSenderSequence (
            buffer.getLong (offset + SENDER_SEQUENCE_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setSessionId (
            buffer.getLong (offset + SESSION_ID_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setTargetSequence (
            buffer.getLong (offset + TARGET_SEQUENCE_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setLocalIp (
            buffer.getInt (offset + LOCAL_IP_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setLocalPort (
            buffer.getInt (offset + LOCAL_PORT_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setRemoteIp (
            buffer.getInt (offset + REMOTE_IP_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setRemotePort (
            buffer.getInt (offset + REMOTE_PORT_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER));
        object.setConnected (
            buffer.getBool (offset + CONNECTED_OFFSET));
        object.setEnabled (
            buffer.getBool (offset + ENABLED_OFFSET));
        
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        
        AsciiStringFlyweight senderId = null;
        // Same null rule as the unversioned path: a length below zero means no id and no bytes
        // consumed.
        short size = buffer.getShort (offset + SENDER_ID_LENGTH_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER);
        if (size >= 0) {
            senderId = (this.senderId);
            senderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSenderId (senderId);
        
        AsciiStringFlyweight targetId = null;
        // Read after the sender id, so resultingOffset already points past the sender's bytes.
        short targetSize = buffer.getShort (offset + TARGET_ID_LENGTH_OFFSET, AgentSessionInfoResponseEncoder.BYTE_ORDER);
        if (targetSize >= 0) {
            targetId = (this.targetId);
            targetId.wrap(buffer, resultingOffset, targetSize);
            resultingOffset += targetSize;
        }
        object.setTargetId (targetId);

        return (resultingOffset);
    }
    
}
