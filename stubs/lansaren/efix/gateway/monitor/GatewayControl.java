// Stand-in for the FIX engine's monitoring view of a gateway and its FIX sessions.
package lansaren.efix.gateway.monitor;

import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.efix.control.SessionControl;

public interface GatewayControl {

    @Alphanumeric
    long gatewayId();

    long gatewayTag();

    Counter connectionsAccepted();

    Counter connectionsRejected();

    Counter bytesSent();

    Counter bytesReceived();

    Counter messagesSent();

    Counter messagesReceived();

    /**
     * Calls the consumer once per session, with the gateway id and tag as component id and tag.
     */
    void snapshot(SessionControl.SnapshotConsumer consumer);

    /**
     * Calls the consumer for the one session with this id. Returns false, without calling it,
     * when there is none.
     */
    boolean snapshot(@Alphanumeric long sessionId, SessionControl.SnapshotConsumer consumer);
}
