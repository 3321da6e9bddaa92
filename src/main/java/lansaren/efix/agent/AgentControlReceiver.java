/*
 * Drains control responses from one ring buffer. Each record is dispatched by its message type to
 * the matching decoder, and the decoded response is passed to a Handler. AgentManager builds one
 * receiver per monitored component and calls receive from its polling loop.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.concurrent.buffer.MessageHandler;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.efix.control.message.ErrorControlResponse;
import lansaren.efix.control.message.ErrorControlResponseDecoder;
import lansaren.efix.control.message.OkControlResponse;
import lansaren.efix.control.message.OkControlResponseDecoder;

final class AgentControlReceiver {

    /**
     * Passed as the read limit so that one busy queue cannot hold up the polling of the other
     * components during a single pass.
     */
    private static final int POLL_LIMIT = 16;

    interface Handler {

        void onOkControlResponse(OkControlResponse okResponse);

        void onErrorControlResponse(ErrorControlResponse errorResponse);
    }

    private final OkControlResponseDecoder okControlResponseDecoder = new OkControlResponseDecoder();
    private final ErrorControlResponseDecoder errorControlResponseDecoder = new ErrorControlResponseDecoder();
    /**
     * Stored once as a field so each receive call reuses the same callback instead of creating a
     * new method reference.
     */
    private final MessageHandler onMessage = this::onMessage;

    private final RingBuffer queue;
    private final Handler handler;

    public AgentControlReceiver(RingBuffer queue, Handler handler) {
        this.queue = queue;
        this.handler = handler;
    }

    public int receive() {
        // Returns the queue's read result. AgentManager adds it to the work count that drives the
        // idle strategy.
        return queue.read(onMessage, POLL_LIMIT);
    }

    private void onMessage(int messageType, Buffer buffer, int offset, int length) {
        switch (messageType) {

            case OkControlResponse.MESSAGE_TYPE: {
                // Decoding starts at the record's payload offset. The length is not used because
                // each decoder knows its own layout.
                OkControlResponse okControlResponse = okControlResponseDecoder.decode(buffer, offset);
                handler.onOkControlResponse(okControlResponse);
                break;
            }

            case ErrorControlResponse.MESSAGE_TYPE: {
                ErrorControlResponse errorControlResponse = errorControlResponseDecoder.decode(buffer, offset);
                handler.onErrorControlResponse(errorControlResponse);
                break;
            }

            default: {
                // An unknown type aborts receive with this exception, so any records after it in
                // the same read are not handled by this call.
                throw new IllegalArgumentException("Unsupported message type: " + messageType);
            }
        }
    }

}
