/*
 * Runs the agent connection as a worker on the client's runner thread. Each doWork polls the
 * underlying session, which also drains the send queue and writes inbound application messages
 * into the receive queue. Status updates assign a fresh connection id on each connect and reset it
 * to NOT_CONNECTED when the connected state ends. Other threads read connection state through that
 * one volatile field.
 */
package lansaren.efix.agent.client;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.concurrent.Worker;
import lansaren.anvil.util.concurrent.buffer.ControlAction;
import lansaren.anvil.util.concurrent.buffer.ControlledMessageHandler;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.ebit.endpoint.session.Session;
import lansaren.ebit.endpoint.session.SessionContext;
import lansaren.ebit.endpoint.session.SessionException;
import lansaren.ebit.endpoint.session.SessionStatus;
import lansaren.gflog.Log;
import lansaren.gflog.LogFactory;

final class AgentSession extends Session implements Worker {

    public static final long NOT_CONNECTED = -1;

    private static final Log LOG = LogFactory.getLog(AgentSession.class);

    private final ControlledMessageHandler sendMessageHandler = this::onSendMessage;

    private final RingBuffer sendQueue;
    private final RingBuffer receiveQueue;

    /**
     * Used only so the disconnect is logged once per connected period, not on every socket drop.
     */
    private boolean connected;
    /**
     * Counter behind connection ids; only status updates change it, so ids run 1, 2, 3 across
     * reconnects.
     */
    private long connectionIdNext = 0;
    /**
     * Volatile because client threads read it in isConnected and when stamping outgoing requests.
     */
    private volatile long connectionId = NOT_CONNECTED;

    public AgentSession(SessionContext context, RingBuffer sendQueue, RingBuffer receiveQueue) {
        super(context);
        this.sendQueue = sendQueue;
        this.receiveQueue = receiveQueue;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public boolean isConnected() {
        return connectionId >= 0;
    }

    public long getConnectionId() {
        return connectionId;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public int doWork() {
        return poll();
    }

    @Override
    public boolean active() {
        return !isReadyToClose();
    }

    @Override
    public void deactivate() {
        signalToClose();
    }

    @Override
    protected void onException(Throwable e) {
        if (e instanceof SessionException) {
            LOG.warn("Agent session exception occurred: %s").with(e.getMessage());
        }
        else {
            LOG.warn("Unexpected exception occurred: %s").with(e.getMessage());
        }
    }

    @Override
    protected void onStatusUpdate(SessionStatus previous, SessionStatus next) {
        if (next == SessionStatus.SOCKET_DISCONNECTED) {
            boolean wasConnected = connected;
            connected = false;

            if (wasConnected) {
                LOG.info("Agent session is disconnected from %s:%s.").with(host).with(port);
            }
        }

        if (next == SessionStatus.SESSION_CONNECTED) {
            connectionId = ++connectionIdNext;
            connected = true;

            LOG.info("Agent session is connected to %s:%s.").with(host).with(port);
        }

        // Runs after the checks above, so leaving the connected state for any status clears the
        // id, while entering it sets the next id.
        if (previous == SessionStatus.SESSION_CONNECTED) {
            connectionId = NOT_CONNECTED;
        }
    }

    @Override
    protected boolean onAppMessage(int type, Buffer body) {
        // Copies the whole body, up to its capacity, into the receive queue. The false result of a
        // full queue is passed back to the session.
        return receiveQueue.write(type, body, 0, body.capacity());
    }

    @Override
    protected int pollOutboundMessages() {
        return pollSendQueue() + super.pollOutboundMessages();
    }

    private int pollSendQueue() {
        int work = 0;

        // Any failure while draining drops the connection before the exception is logged.
        try {
            work += sendQueue.controlledRead(sendMessageHandler);
        }
        catch (Throwable e) {
            disconnect();
            onException(e);
        }

        return work;
    }

    /**
     * Each queued entry begins with the connection id it was written under. Entries from an
     * earlier connection, or entries read while not connected, are skipped with CONTINUE. If the
     * session cannot send, ABORT is returned instead.
     */
    private ControlAction onSendMessage(int type, Buffer body, int offset, int length) {
        long connectionId = body.getLong(offset);

        if (this.connectionId == connectionId && status == SessionStatus.SESSION_CONNECTED) {
            boolean sent = sendMessage(type, body, offset + Long.BYTES, length - Long.BYTES);
            if (!sent) {
                return ControlAction.ABORT;
            }
        }

        return ControlAction.CONTINUE;
    }
}
