/*
 * Turns raw entries from the receive queue into response messages for the caller. receive stores
 * the caller's consumer and reads up to the given number of entries. For each entry, onMessage
 * picks a decoder by message type and hands the result to that consumer.
 */
package lansaren.efix.agent.client;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.concurrent.buffer.MessageHandler;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.efix.agent.message.AgentEndpointInfoResponse;
import lansaren.efix.agent.message.AgentEndpointInfoResponseDecoder;
import lansaren.efix.agent.message.AgentErrorResponse;
import lansaren.efix.agent.message.AgentErrorResponseDecoder;
import lansaren.efix.agent.message.AgentGatewayInfoResponse;
import lansaren.efix.agent.message.AgentGatewayInfoResponseDecoder;
import lansaren.efix.agent.message.AgentMessage;
import lansaren.efix.agent.message.AgentOkResponse;
import lansaren.efix.agent.message.AgentOkResponseDecoder;
import lansaren.efix.agent.message.AgentSessionInfoResponse;
import lansaren.efix.agent.message.AgentSessionInfoResponseDecoder;

import java.util.function.Consumer;

class AgentTransportReceiver {

    /**
     * Decoders are created once and reused on every call, so one receiver serves one reading
     * thread at a time.
     */
    private final AgentOkResponseDecoder okResponseDecoder = new AgentOkResponseDecoder();
    private final AgentErrorResponseDecoder errorResponseDecoder = new AgentErrorResponseDecoder();

    private final AgentGatewayInfoResponseDecoder gatewayInfoResponseDecoder = new AgentGatewayInfoResponseDecoder();
    private final AgentEndpointInfoResponseDecoder endpointInfoResponseDecoder = new AgentEndpointInfoResponseDecoder();
    private final AgentSessionInfoResponseDecoder sessionInfoResponseDecoder = new AgentSessionInfoResponseDecoder();

    private final MessageHandler handler = this::onMessage;

    private final RingBuffer queue;
    private Consumer<AgentMessage> consumer;

    public AgentTransportReceiver(RingBuffer queue) {
        this.queue = queue;
    }

    /**
     * Returns the count the queue reports as read, which is zero when nothing is waiting. The
     * consumer stays set until the next call.
     */
    public int receive(Consumer<AgentMessage> consumer, int messagesLimit) {
        this.consumer = consumer;
        return queue.read(handler, messagesLimit);
    }

    private void onMessage(int messageType, Buffer buffer, int offset, int length) {
        AgentMessage message;

        // Five response types are known. Any other type throws IllegalArgumentException out of the
        // queue read, on the caller's thread.
        switch (messageType) {
            case AgentOkResponse.MESSAGE_TYPE:
                message = okResponseDecoder.decode(buffer, offset);
                break;
            case AgentErrorResponse.MESSAGE_TYPE:
                message = errorResponseDecoder.decode(buffer, offset);
                break;
            case AgentGatewayInfoResponse.MESSAGE_TYPE:
                message = gatewayInfoResponseDecoder.decode(buffer, offset);
                break;
            case AgentEndpointInfoResponse.MESSAGE_TYPE:
                message = endpointInfoResponseDecoder.decode(buffer, offset);
                break;
            case AgentSessionInfoResponse.MESSAGE_TYPE:
                message = sessionInfoResponseDecoder.decode(buffer, offset);
                break;
            default:
                throw new IllegalArgumentException("Unsupported type: " + messageType);
        }

        consumer.accept(message);
    }
}
