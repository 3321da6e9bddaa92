// Stand-in for the FIX engine's record of one FIX session.
package lansaren.efix.control;

import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.annotation.Timestamp;

/**
 * The values the agent reports for one session. Nothing connects to a counterparty: the values
 * are what setup and control requests put here. The component's worker writes it and the agent's
 * thread reads it, so every access holds this object's lock.
 */
public final class SessionState {

    @Alphanumeric
    private final long sessionId;
    private final String senderId;
    private final String targetId;

    private boolean enabled;
    private boolean connected;
    private long senderSequence;
    private long targetSequence;
    @Timestamp
    private long connectTime;
    @Timestamp
    private long disconnectTime;
    private int localIp;
    private int localPort;
    private int remoteIp;
    private int remotePort;
    private long bytesSent;
    private long bytesReceived;
    private long messagesSent;
    private long messagesReceived;

    /**
     * The ids are copied.
     */
    public SessionState(@Alphanumeric long sessionId, CharSequence senderId, CharSequence targetId) {
        this.sessionId = sessionId;
        this.senderId = senderId == null ? null : senderId.toString();
        this.targetId = targetId == null ? null : targetId.toString();
    }

    @Alphanumeric
    public long sessionId() {
        return sessionId;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    public synchronized void setSequences(long senderSequence, long targetSequence) {
        this.senderSequence = senderSequence;
        this.targetSequence = targetSequence;
    }

    public synchronized void setConnectTime(@Timestamp long connectTime) {
        this.connectTime = connectTime;
    }

    public synchronized void setLocal(int ip, int port) {
        this.localIp = ip;
        this.localPort = port;
    }

    public synchronized void setRemote(int ip, int port) {
        this.remoteIp = ip;
        this.remotePort = port;
    }

    public synchronized void setTraffic(long bytesSent, long bytesReceived, long messagesSent, long messagesReceived) {
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.messagesSent = messagesSent;
        this.messagesReceived = messagesReceived;
    }

    /**
     * Marks the session disconnected at the given time, both in one step.
     */
    public synchronized void disconnect(@Timestamp long time) {
        this.connected = false;
        this.disconnectTime = time;
    }

    /**
     * Calls the consumer with all values while holding the lock, so a control request cannot land
     * halfway through. The consumer must not block.
     */
    public synchronized void snapshot(@Alphanumeric long componentId, long componentTag,
                                      SessionControl.SnapshotConsumer consumer) {
        consumer.accept(componentId, componentTag, sessionId, senderId, targetId, enabled, connected,
                senderSequence, targetSequence, connectTime, disconnectTime,
                localIp, localPort, remoteIp, remotePort,
                bytesSent, bytesReceived, messagesSent, messagesReceived);
    }
}
