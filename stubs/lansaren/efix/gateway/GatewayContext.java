// Stand-in for the FIX engine's gateway settings.
package lansaren.efix.gateway;

import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.concurrent.buffer.MPSCRingBuffer;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.anvil.util.concurrent.buffer.SPSCRingBuffer;
import lansaren.efix.control.SessionControl;
import lansaren.efix.control.SessionState;
import lansaren.efix.gateway.monitor.Counter;
import lansaren.efix.gateway.monitor.GatewayControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Id, tag, sessions and whether the gateway can be controlled. Set it up before the gateway and
 * the agent run. The control queues and the gateway control exist once a {@link Gateway} has been
 * built from a context with control enabled; until then, and without control, their getters
 * return null.
 */
public class GatewayContext {

    /** Power of two, as the ring buffers need. */
    static final int CONTROL_QUEUE_CAPACITY = 64 * 1024;

    private final List<SessionState> sessions = new ArrayList<>();

    @Alphanumeric
    private long gatewayId;
    private long gatewayTag;
    private boolean enableControl;

    private RingBuffer fromControlQueue;
    private RingBuffer toControlQueue;
    private GatewayControl gatewayControl;

    public void setGatewayId(@Alphanumeric long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setGatewayTag(long gatewayTag) {
        this.gatewayTag = gatewayTag;
    }

    public void setEnableControl(boolean enableControl) {
        this.enableControl = enableControl;
    }

    public boolean isEnableControl() {
        return enableControl;
    }

    public void addSession(SessionState session) {
        sessions.add(session);
    }

    /**
     * The queue the agent writes and the gateway reads. Multi-producer, so a test may write
     * beside the agent.
     */
    public RingBuffer getFromControlQueue() {
        return enableControl ? fromControlQueue : null;
    }

    /**
     * The queue the gateway writes and the agent reads.
     */
    public RingBuffer getToControlQueue() {
        return enableControl ? toControlQueue : null;
    }

    public GatewayControl getGatewayControl() {
        return enableControl ? gatewayControl : null;
    }

    /**
     * Called by the gateway's constructor: creates the queues and the control once.
     */
    void createControl() {
        if (enableControl && gatewayControl == null) {
            fromControlQueue = new MPSCRingBuffer(CONTROL_QUEUE_CAPACITY);
            toControlQueue = new SPSCRingBuffer(CONTROL_QUEUE_CAPACITY);
            gatewayControl = new Control();
        }
    }

    /**
     * Returns null when no session has the id.
     */
    SessionState findSession(@Alphanumeric long sessionId) {
        for (SessionState session : sessions) {
            if (session.sessionId() == sessionId)
                return session;
        }
        return null;
    }

    /**
     * Reads id, tag and sessions from the context, so they may be set after the gateway is built.
     */
    private final class Control implements GatewayControl {

        private final Counter connectionsAccepted = new Counter();
        private final Counter connectionsRejected = new Counter();
        private final Counter bytesSent = new Counter();
        private final Counter bytesReceived = new Counter();
        private final Counter messagesSent = new Counter();
        private final Counter messagesReceived = new Counter();

        @Override
        public long gatewayId() {
            return gatewayId;
        }

        @Override
        public long gatewayTag() {
            return gatewayTag;
        }

        @Override
        public Counter connectionsAccepted() {
            return connectionsAccepted;
        }

        @Override
        public Counter connectionsRejected() {
            return connectionsRejected;
        }

        @Override
        public Counter bytesSent() {
            return bytesSent;
        }

        @Override
        public Counter bytesReceived() {
            return bytesReceived;
        }

        @Override
        public Counter messagesSent() {
            return messagesSent;
        }

        @Override
        public Counter messagesReceived() {
            return messagesReceived;
        }

        @Override
        public void snapshot(SessionControl.SnapshotConsumer consumer) {
            for (SessionState session : sessions) {
                session.snapshot(gatewayId, gatewayTag, consumer);
            }
        }

        @Override
        public boolean snapshot(long sessionId, SessionControl.SnapshotConsumer consumer) {
            final SessionState session = findSession(sessionId);
            if (session == null)
                return false;

            session.snapshot(gatewayId, gatewayTag, consumer);
            return true;
        }
    }
}
