/*
 * Encodes session control requests (enable, disable, disconnect, reset) into one component's
 * control ring buffer. Each public method fills a reused mutable request and hands it to send.
 * send claims space, writes the payload after the record header, and commits the record. The
 * result tells the caller whether the queue had room.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.buffer.AtomicBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.efix.control.message.MutableSessionDisableRequest;
import lansaren.efix.control.message.MutableSessionDisconnectRequest;
import lansaren.efix.control.message.MutableSessionEnableRequest;
import lansaren.efix.control.message.MutableSessionResetRequest;
import lansaren.efix.control.message.SessionDisableRequestEncoder;
import lansaren.efix.control.message.SessionDisconnectRequestEncoder;
import lansaren.efix.control.message.SessionEnableRequestEncoder;
import lansaren.efix.control.message.SessionResetRequestEncoder;

final class AgentControlSender {

    /**
     * One instance of each request type is kept and overwritten on every call, so a send must
     * finish before the next call reuses the object.
     */
    private final MutableSessionEnableRequest sessionEnableRequest = new MutableSessionEnableRequest();
    private final MutableSessionDisableRequest sessionDisableRequest = new MutableSessionDisableRequest();
    private final MutableSessionDisconnectRequest sessionDisconnectRequest = new MutableSessionDisconnectRequest();
    private final MutableSessionResetRequest sessionResetRequest = new MutableSessionResetRequest();

    private final RingBuffer queue;

    public AgentControlSender(RingBuffer queue) {
        this.queue = queue;
    }


    /**
     * Returns false, and writes nothing, when the queue cannot take the record right now.
     */
    public boolean sendSessionEnableRequest(
            long connectionId, long correlationId, long sessionId) {

        sessionEnableRequest.setConnectionId(connectionId);
        sessionEnableRequest.setCorrelationId(correlationId);
        sessionEnableRequest.setSessionId(sessionId);

        return send(SessionEnableRequestEncoder.INSTANCE, sessionEnableRequest);
    }

    public boolean sendSessionDisableRequest(
            long connectionId, long correlationId, long sessionId) {

        sessionDisableRequest.setConnectionId(connectionId);
        sessionDisableRequest.setCorrelationId(correlationId);
        sessionDisableRequest.setSessionId(sessionId);

        return send(SessionDisableRequestEncoder.INSTANCE, sessionDisableRequest);
    }

    public boolean sendSessionDisconnectRequest(
            long connectionId, long correlationId, long sessionId) {

        sessionDisconnectRequest.setConnectionId(connectionId);
        sessionDisconnectRequest.setCorrelationId(correlationId);
        sessionDisconnectRequest.setSessionId(sessionId);

        return send(SessionDisconnectRequestEncoder.INSTANCE, sessionDisconnectRequest);
    }

    /**
     * A reset also carries the sender and target sequence numbers that are set for the session.
     */
    public boolean sendSessionResetRequest(long connectionId, long correlationId, long sessionId,
                                           int senderSequence, int targetSequence) {
        sessionResetRequest.setConnectionId(connectionId);
        sessionResetRequest.setCorrelationId(correlationId);
        sessionResetRequest.setSessionId(sessionId);
        sessionResetRequest.setSenderSequence(senderSequence);
        sessionResetRequest.setTargetSequence(targetSequence);

        return send(SessionResetRequestEncoder.INSTANCE, sessionResetRequest);
    }

    /**
     * Uses the encoder's type and computed size to claim a record of exactly that size, so encode
     * must not write more bytes than size reported.
     */
    private <M> boolean send(MonoEncoder<M> encoder, M message) {

        final int messageType = encoder.getMessageType();
        final int size = encoder.size(message);

        int recordOffset = queue.claim(messageType, size);

        // A negative offset means the claim failed, normally because the buffer is full. Nothing
        // was reserved, so there is nothing to commit or abort.
        if (recordOffset < 0)
            return false;

        AtomicBuffer buffer = queue.buffer();
        // message data starts after the 8-byte record header
        encoder.encode(message, buffer, recordOffset + 8);

        // Commit makes the record visible to the component's reader. Until then it stays claimed
        // but unread.
        queue.commit(recordOffset);

        return true;
    }
}
