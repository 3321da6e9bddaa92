// Stand-in for the FIX engine's handling of session control requests, shared by gateway and endpoint.
package lansaren.efix.control;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.anvil.util.concurrent.buffer.MessageHandler;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.efix.control.message.ErrorControlResponseEncoder;
import lansaren.efix.control.message.MutableErrorControlResponse;
import lansaren.efix.control.message.MutableOkControlResponse;
import lansaren.efix.control.message.MutableSessionDisableRequest;
import lansaren.efix.control.message.MutableSessionDisconnectRequest;
import lansaren.efix.control.message.MutableSessionEnableRequest;
import lansaren.efix.control.message.MutableSessionRequest;
import lansaren.efix.control.message.MutableSessionResetRequest;
import lansaren.efix.control.message.OkControlResponseEncoder;
import lansaren.efix.control.message.SessionDisableRequestDecoder;
import lansaren.efix.control.message.SessionDisconnectRequestDecoder;
import lansaren.efix.control.message.SessionEnableRequestDecoder;
import lansaren.efix.control.message.SessionResetRequestDecoder;

import java.util.function.Consumer;
import java.util.function.LongFunction;

/**
 * Reads the requests on a component's from-control queue, applies each to the named session and
 * answers on its to-control queue with the request's connection and correlation id: OK when
 * applied, an error with {@link #UNKNOWN_SESSION} when no session has the id. Used from the
 * component's worker thread only.
 */
public final class SessionControlProcessor {

    public static final String UNKNOWN_SESSION = "Unknown session";

    /**
     * Requests handled per call at most, so one call stays short.
     */
    private static final int READ_LIMIT = 16;

    private final SessionEnableRequestDecoder enableDecoder = new SessionEnableRequestDecoder();
    private final SessionDisableRequestDecoder disableDecoder = new SessionDisableRequestDecoder();
    private final SessionDisconnectRequestDecoder disconnectDecoder = new SessionDisconnectRequestDecoder();
    private final SessionResetRequestDecoder resetDecoder = new SessionResetRequestDecoder();

    private final MutableOkControlResponse okResponse = new MutableOkControlResponse();
    private final MutableErrorControlResponse errorResponse = new MutableErrorControlResponse();

    private final MessageHandler onRequest = this::onRequest;

    private final RingBuffer fromControlQueue;
    private final RingBuffer toControlQueue;
    private final LongFunction<SessionState> sessions;

    /**
     * @param sessions finds a session by id, null when there is none.
     */
    public SessionControlProcessor(RingBuffer fromControlQueue, RingBuffer toControlQueue,
                                   LongFunction<SessionState> sessions) {
        this.fromControlQueue = fromControlQueue;
        this.toControlQueue = toControlQueue;
        this.sessions = sessions;
        this.errorResponse.setError(UNKNOWN_SESSION);
    }

    /**
     * Returns the number of requests handled.
     */
    public int process() {
        return fromControlQueue.read(onRequest, READ_LIMIT);
    }

    /**
     * A record type other than the four requests throws out of process: nothing else is written
     * to this queue.
     */
    private void onRequest(int messageType, Buffer buffer, int offset, int length) {
        switch (messageType) {
            case MutableSessionEnableRequest.MESSAGE_TYPE:
                apply(enableDecoder.decode(buffer, offset), session -> session.setEnabled(true));
                break;
            case MutableSessionDisableRequest.MESSAGE_TYPE:
                apply(disableDecoder.decode(buffer, offset), session -> session.setEnabled(false));
                break;
            case MutableSessionDisconnectRequest.MESSAGE_TYPE:
                apply(disconnectDecoder.decode(buffer, offset), session -> session.disconnect(System.currentTimeMillis()));
                break;
            case MutableSessionResetRequest.MESSAGE_TYPE: {
                final MutableSessionResetRequest request = resetDecoder.decode(buffer, offset);
                apply(request, session -> session.setSequences(request.getSenderSequence(), request.getTargetSequence()));
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported control request type: " + messageType);
        }
    }

    /**
     * Applies the change to the request's session, if there is one, and answers.
     */
    private void apply(MutableSessionRequest request, Consumer<SessionState> change) {
        final SessionState session = sessions.apply(request.getSessionId());
        if (session != null)
            change.accept(session);
        respond(request, session != null);
    }

    private void respond(MutableSessionRequest request, boolean applied) {
        if (applied) {
            okResponse.setConnectionId(request.getConnectionId());
            okResponse.setCorrelationId(request.getCorrelationId());
            send(OkControlResponseEncoder.INSTANCE, okResponse);
        } else {
            errorResponse.setConnectionId(request.getConnectionId());
            errorResponse.setCorrelationId(request.getCorrelationId());
            send(ErrorControlResponseEncoder.INSTANCE, errorResponse);
        }
    }

    /**
     * When the to-control queue is full the answer is dropped: the request was applied anyway and
     * the agent's client is left without a reply. Kept this simple on purpose.
     */
    private <M> void send(MonoEncoder<M> encoder, M message) {
        final int recordOffset = toControlQueue.claim(encoder.getMessageType(), encoder.size(message));
        if (recordOffset < 0)
            return;

        encoder.encode(message, toControlQueue.buffer(), recordOffset + 8);
        toControlQueue.commit(recordOffset);
    }
}
