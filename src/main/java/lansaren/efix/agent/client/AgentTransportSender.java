/*
 * Encodes agent requests into the shared send queue for the session thread to deliver. The public
 * send picks an encoder by the request's runtime type. The private send stamps each entry with the
 * current connection id, so the session can skip requests meant for an earlier connection.
 */
package lansaren.efix.agent.client;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.efix.agent.message.AgentInfoRequest;
import lansaren.efix.agent.message.AgentInfoRequestEncoder;
import lansaren.efix.agent.message.AgentMessage;
import lansaren.efix.agent.message.AgentSessionDisableRequest;
import lansaren.efix.agent.message.AgentSessionDisableRequestEncoder;
import lansaren.efix.agent.message.AgentSessionDisconnectRequest;
import lansaren.efix.agent.message.AgentSessionDisconnectRequestEncoder;
import lansaren.efix.agent.message.AgentSessionEnableRequest;
import lansaren.efix.agent.message.AgentSessionEnableRequestEncoder;
import lansaren.efix.agent.message.AgentSessionInfoRequest;
import lansaren.efix.agent.message.AgentSessionInfoRequestEncoder;
import lansaren.efix.agent.message.AgentSessionResetRequest;
import lansaren.efix.agent.message.AgentSessionResetRequestEncoder;

class AgentTransportSender {

    private final AgentSession session;
    private final RingBuffer queue;

    public AgentTransportSender(AgentSession session, RingBuffer queue) {
        this.session = session;
        this.queue = queue;
    }

    /**
     * A null or unlisted message matches no branch and throws IllegalArgumentException.
     */
    public boolean send(AgentMessage message) {
        if (message instanceof AgentInfoRequest) {
            return send(AgentInfoRequestEncoder.INSTANCE, (AgentInfoRequest) message);
        }
        else if (message instanceof AgentSessionInfoRequest) {
            return send(AgentSessionInfoRequestEncoder.INSTANCE, (AgentSessionInfoRequest) message);
        }
        else if (message instanceof AgentSessionEnableRequest) {
            return send(AgentSessionEnableRequestEncoder.INSTANCE, (AgentSessionEnableRequest) message);
        }
        else if (message instanceof AgentSessionDisableRequest) {
            return send(AgentSessionDisableRequestEncoder.INSTANCE, (AgentSessionDisableRequest) message);
        }
        else if (message instanceof AgentSessionDisconnectRequest) {
            return send(AgentSessionDisconnectRequestEncoder.INSTANCE, (AgentSessionDisconnectRequest) message);
        }
        else if (message instanceof AgentSessionResetRequest) {
            return send(AgentSessionResetRequestEncoder.INSTANCE, (AgentSessionResetRequest) message);
        }

        throw new IllegalArgumentException("Unsupported message: " + message);
    }

    /**
     * Returns false without queuing when no connection is up or the queue has no room. True only
     * means the entry was committed.
     */
    private <M> boolean send(MonoEncoder<M> encoder, M message) {
        long connectionId = session.getConnectionId();
        if (connectionId < 0) {
            return false;
        }

        int type = encoder.getMessageType();
        // Room for the encoded body plus one long for the connection id, so an encoder size of 20
        // claims 28 bytes.
        int length = encoder.size(message) + Long.BYTES;

        MutableBuffer buffer = queue.buffer();
        int offset = queue.claim(type, length);
        if (offset == -1) {
            return false;
        }

        // The connection id is written Long.BYTES past the claimed offset, and the body starts
        // right after it.
        encoder.encode(message, buffer, offset + Long.BYTES + Long.BYTES);
        buffer.putLong(offset + Long.BYTES, connectionId);
        // Commits only after both writes, so the entry is complete when it becomes visible to the
        // session.
        queue.commit(offset);

        return true;
    }
}
