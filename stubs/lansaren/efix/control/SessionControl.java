// Stand-in for the FIX engine's monitoring view of an endpoint and its one FIX session.
package lansaren.efix.control;

import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.annotation.Timestamp;

public interface SessionControl {

    @Alphanumeric
    long componentId();

    long componentTag();

    /**
     * Calls the consumer once with the session's current values; not at all when the endpoint has
     * no session.
     */
    void snapshot(SnapshotConsumer consumer);

    /**
     * Receives one session's values, read together so that they belong to one moment.
     */
    @FunctionalInterface
    interface SnapshotConsumer {

        void accept(@Alphanumeric long componentId, long componentTag, @Alphanumeric long sessionId,
                    CharSequence senderId, CharSequence targetId, boolean enabled, boolean connected,
                    long senderSequence, long targetSequence,
                    @Timestamp long connectTime, @Timestamp long disconnectTime,
                    int localIp, int localPort, int remoteIp, int remotePort,
                    long bytesSent, long bytesReceived, long messagesSent, long messagesReceived);
    }
}
