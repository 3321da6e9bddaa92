// Stand-in for the FIX engine's common part of the session control requests.
package lansaren.efix.control.message;

import lansaren.anvil.util.annotation.Alphanumeric;

/**
 * What every session control request carries: the agent connection and correlation id to answer
 * with, and the session to act on.
 */
public abstract class MutableSessionRequest {

    private long connectionId;
    private long correlationId;
    @Alphanumeric
    private long sessionId;

    public final long getConnectionId() {
        return connectionId;
    }

    public final void setConnectionId(long connectionId) {
        this.connectionId = connectionId;
    }

    public final long getCorrelationId() {
        return correlationId;
    }

    public final void setCorrelationId(long correlationId) {
        this.correlationId = correlationId;
    }

    @Alphanumeric
    public final long getSessionId() {
        return sessionId;
    }

    public final void setSessionId(@Alphanumeric long sessionId) {
        this.sessionId = sessionId;
    }
}
