/*
 * Fills one reusable MutableAgentSessionInfoResponse from a session snapshot. A snapshot call
 * invokes collectSessionInfo, which copies each reported value into the response. The sessionId
 * overload asks a GatewayControl for one session and returns null when no snapshot is found. The
 * SessionControl overload always returns the response. Both return the same object on every call,
 * so a caller must use it before the next collect.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.annotation.Timestamp;
import lansaren.efix.agent.message.MutableAgentSessionInfoResponse;
import lansaren.efix.control.SessionControl;
import lansaren.efix.gateway.monitor.GatewayControl;

class AgentSessionInfoCollector {

    private final MutableAgentSessionInfoResponse sessionInfo = new MutableAgentSessionInfoResponse();

    /**
     * A cached method reference, so each snapshot call gets the same callback object instead of a
     * new one.
     */
    private final SessionControl.SnapshotConsumer collectSessionInfo = this::collectSessionInfo;

    /**
     * reuse runs before the snapshot, and the correlation id is set only after a match. On no
     * match the method returns null, even though the shared object has already been reused.
     */
    public MutableAgentSessionInfoResponse collect(long correlationId, @Alphanumeric long sessionId, GatewayControl control) {
        sessionInfo.reuse();

        boolean found = control.snapshot(sessionId, collectSessionInfo);
        if (found) {
            sessionInfo.setCorrelationId(correlationId);

            return sessionInfo;
        }

        return null;
    }

    /**
     * The correlation id is set before the snapshot, and no result from snapshot is read. The
     * response therefore comes back even if the callback never runs, holding only the correlation
     * id plus whatever reuse leaves.
     */
    public MutableAgentSessionInfoResponse collect(long correlationId, SessionControl control) {
        sessionInfo.reuse();

        sessionInfo.setCorrelationId(correlationId);

        control.snapshot(collectSessionInfo);

        return sessionInfo;
    }

    /**
     * Each call overwrites every field it sets, so if a snapshot calls it more than once, the last
     * call's values are what the response holds. The order of the setters does not matter.
     */
    private void collectSessionInfo(@Alphanumeric long componentId, long componentTag, @Alphanumeric long sessionId, CharSequence senderId, CharSequence targetId, boolean enabled, boolean connected, long senderSequence, long targetSequence, @Timestamp long connectTime, @Timestamp long disconnectTime, int localIp, int localPort, int remoteIp, int remotePort, long bytesSent, long bytesReceived, long messagesSent, long messagesReceived) {
        sessionInfo.setComponentId(componentId);
        sessionInfo.setComponentTag(componentTag);

        sessionInfo.setSessionId(sessionId);

        sessionInfo.setSenderId(senderId);
        sessionInfo.setTargetId(targetId);

        sessionInfo.setSenderSequence(senderSequence);
        sessionInfo.setTargetSequence(targetSequence);

        sessionInfo.setBytesSent(bytesSent);
        sessionInfo.setBytesReceived(bytesReceived);

        sessionInfo.setMessagesSent(messagesSent);
        sessionInfo.setMessagesReceived(messagesReceived);

        sessionInfo.setLocalIp(localIp);
        sessionInfo.setLocalPort(localPort);

        sessionInfo.setRemoteIp(remoteIp);
        sessionInfo.setRemotePort(remotePort);

        sessionInfo.setConnected(connected);
        sessionInfo.setEnabled(enabled);

        sessionInfo.setConnectTime(connectTime);
        sessionInfo.setDisconnectTime(disconnectTime);
    }
}
