/*
 * Builds a gateway info response: overall traffic and connection counters, plus one info record
 * for each session that the gateway reports in a snapshot. The response, its session list and the
 * pooled session records are all reused, so each collect call overwrites what the previous call
 * returned. Sessions are gathered first through the snapshot callback. The gateway's own fields
 * and counters are filled in afterwards.
 */
package lansaren.efix.agent;

import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.annotation.Timestamp;
import lansaren.efix.agent.message.AgentSessionInfoResponse;
import lansaren.efix.agent.message.MutableAgentGatewayInfoResponse;
import lansaren.efix.agent.message.MutableAgentSessionInfoResponse;
import lansaren.efix.control.SessionControl;
import lansaren.efix.gateway.monitor.GatewayControl;
import lansaren.util.collections.generated.ObjectArrayList;

class AgentGatewayInfoCollector {

    private final MutableAgentGatewayInfoResponse gatewayInfo = new MutableAgentGatewayInfoResponse();
    /**
     * Holds references to records taken from sessionInfosCache. It is cleared at the start of
     * every collect call.
     */
    private final ObjectArrayList<AgentSessionInfoResponse> sessionInfosList = new ObjectArrayList<>();
    /**
     * A pool of session info records. reuse makes the pooled records available again, so repeated
     * collects do not allocate once the pool has grown to the largest session count seen.
     */
    private final CachedFactory<MutableAgentSessionInfoResponse> sessionInfosCache = new CachedFactory<>(MutableAgentSessionInfoResponse::new);

    /**
     * The callback is kept in a field so that each snapshot call passes the same object instead of
     * creating a new method reference.
     */
    private final SessionControl.SnapshotConsumer collectSessionInfo = this::collectSessionInfo;

    public MutableAgentGatewayInfoResponse collect(long correlationId, GatewayControl control) {

        gatewayInfo.reuse();
        gatewayInfo.setCorrelationId(correlationId);

        collectSessions(control);

        collectGateway(control);


        return gatewayInfo;
    }

    private void collectSessions(GatewayControl control) {
        // The list and the pool are reset together. Otherwise records still listed from the
        // previous call could be handed out again by the pool.
        sessionInfosList.clear();
        sessionInfosCache.reuse();

        // The control calls collectSessionInfo once for each session in its snapshot. A gateway
        // with no sessions leaves the list empty.
        control.snapshot(collectSessionInfo);

        gatewayInfo.setSessions(sessionInfosList);
    }

    private void collectGateway(GatewayControl control) {
        gatewayInfo.setComponentId(control.gatewayId());
        gatewayInfo.setComponentTag(control.gatewayTag());

        // Counters are read with getVolatile so the values written by the gateway's thread are
        // seen. The six counters are read one at a time, so they are not one atomic snapshot.
        gatewayInfo.setConnectionsAccepted(control.connectionsAccepted().getVolatile());
        gatewayInfo.setConnectionsRejected(control.connectionsRejected().getVolatile());

        gatewayInfo.setBytesSent(control.bytesSent().getVolatile());
        gatewayInfo.setBytesReceived(control.bytesReceived().getVolatile());

        gatewayInfo.setMessagesSent(control.messagesSent().getVolatile());
        gatewayInfo.setMessagesReceived(control.messagesReceived().getVolatile());
    }

    private void collectSessionInfo(
            @Alphanumeric long componentId,
            long componentTag,
            @Alphanumeric long sessionId,
            CharSequence senderId,
            CharSequence targetId,
            boolean enabled,
            boolean connected,
            long senderSequence,
            long targetSequence,
            @Timestamp long connectTime,
            @Timestamp long disconnectTime,
            int localIp,
            int localPort,
            int remoteIp,
            int remotePort,
            long bytesSent,
            long bytesReceived,
            long messagesSent,
            long messagesReceived) {
        // A pooled record may still hold values from an earlier collect. reuse clears it before it
        // is filled.
        final MutableAgentSessionInfoResponse sessionInfo = sessionInfosCache.create();
        sessionInfo.reuse();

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

        sessionInfosList.add(sessionInfo);
    }
}
