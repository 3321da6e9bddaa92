// Stand-in for the FIX engine's endpoint settings.
package lansaren.efix.endpoint.session;

import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.concurrent.buffer.MPSCRingBuffer;
import lansaren.anvil.util.concurrent.buffer.RingBuffer;
import lansaren.anvil.util.concurrent.buffer.SPSCRingBuffer;
import lansaren.efix.control.SessionControl;
import lansaren.efix.control.SessionState;

/**
 * Component id, tag and the one FIX session of an endpoint. An endpoint always has control: the
 * queues and the control exist from construction. Set it up before the endpoint and the agent run.
 */
public class SessionContext {

    /** Power of two, as the ring buffers need. */
    static final int CONTROL_QUEUE_CAPACITY = 64 * 1024;

    private final RingBuffer controlFromQueue = new MPSCRingBuffer(CONTROL_QUEUE_CAPACITY);
    private final RingBuffer controlToQueue = new SPSCRingBuffer(CONTROL_QUEUE_CAPACITY);
    private final SessionControl control = new Control();

    @Alphanumeric
    private long componentId;
    private long componentTag;
    private SessionState session;

    public void setComponentId(@Alphanumeric long componentId) {
        this.componentId = componentId;
    }

    public void setComponentTag(long componentTag) {
        this.componentTag = componentTag;
    }

    public void setSession(SessionState session) {
        this.session = session;
    }

    /**
     * The queue the agent writes and the endpoint reads.
     */
    public RingBuffer controlFromQueue() {
        return controlFromQueue;
    }

    /**
     * The queue the endpoint writes and the agent reads.
     */
    public RingBuffer controlToQueue() {
        return controlToQueue;
    }

    public SessionControl control() {
        return control;
    }

    /**
     * Returns the session if it has this id, else null.
     */
    SessionState findSession(@Alphanumeric long sessionId) {
        final SessionState session = this.session;
        return session != null && session.sessionId() == sessionId ? session : null;
    }

    /**
     * Reads id, tag and session from the context.
     */
    private final class Control implements SessionControl {

        @Override
        public long componentId() {
            return componentId;
        }

        @Override
        public long componentTag() {
            return componentTag;
        }

        @Override
        public void snapshot(SnapshotConsumer consumer) {
            final SessionState session = SessionContext.this.session;
            if (session != null)
                session.snapshot(componentId, componentTag, consumer);
        }
    }
}
