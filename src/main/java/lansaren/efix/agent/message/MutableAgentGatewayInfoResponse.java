package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.JsonUtil;
import lansaren.anvil.util.Reusable;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.AppendableEntry;
import lansaren.util.collections.CollectionUtil;
import lansaren.util.collections.generated.ObjectList;

/**
 * Gateway counters plus a session list. Each long counter uses Long.MIN_VALUE to mean unassigned
 * and sessions uses null, so a real counter of Long.MIN_VALUE cannot be told apart from a missing
 * one.
 */
@SuppressWarnings("unused")
public class MutableAgentGatewayInfoResponse extends MutableAgentComponentMessage implements AgentGatewayInfoResponse, Reusable {

    @Required
    protected long connectionsAccepted = Long.MIN_VALUE;

    @Required
    protected long connectionsRejected = Long.MIN_VALUE;

    @Required
    protected long bytesSent = Long.MIN_VALUE;

    @Required
    protected long bytesReceived = Long.MIN_VALUE;

    @Required
    protected long messagesSent = Long.MIN_VALUE;

    @Required
    protected long messagesReceived = Long.MIN_VALUE;

    /**
     * null means unassigned; an empty list still counts as assigned.
     */
    @Required
    protected ObjectList<AgentSessionInfoResponse> sessions = null;

    public MutableAgentGatewayInfoResponse() {
    }

    /**
     * Counters are copied by value and each session element is copied through
     * AgentSessionInfoResponse::copy. Unassigned markers carry over unchanged.
     */
    public MutableAgentGatewayInfoResponse(final AgentGatewayInfoResponse source) {
        super(source);
        this.connectionsAccepted = source.getConnectionsAccepted();
        this.connectionsRejected = source.getConnectionsRejected();
        this.bytesSent = source.getBytesSent();
        this.bytesReceived = source.getBytesReceived();
        this.messagesSent = source.getMessagesSent();
        this.messagesReceived = source.getMessagesReceived();
        this.sessions = CollectionUtil.copy(source.getSessions(), AgentSessionInfoResponse::copy);
    }


    /**
     * <p>Sets the value
     * of the connectionsAccepted
     *
     * @param connectionsAccepted    connectionsAccepted to set, may be missing
     */
    public final void setConnectionsAccepted(@Required final long connectionsAccepted) {
        // Passing Long.MIN_VALUE here clears the field and hasConnectionsAccepted() then returns
        // false. The same holds for every counter setter below.
        this.connectionsAccepted = connectionsAccepted;
    }
    
    /**
     * <p>Returns the value
     * of the connectionsAccepted
     *
     * @return connectionsAccepted, may be missing
     */
    @Override
    @Required
    public final long getConnectionsAccepted() {
        return connectionsAccepted;
    }

    /**
     * @return true if the connectionsAccepted is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasConnectionsAccepted() {
        return connectionsAccepted != Long.MIN_VALUE;
    }

    /**
     * <p>Sets the value
     * of the connectionsRejected
     *
     * @param connectionsRejected    connectionsRejected to set, may be missing
     */
    public final void setConnectionsRejected(@Required final long connectionsRejected) {
        this.connectionsRejected = connectionsRejected;
    }
    
    /**
     * <p>Returns the value
     * of the connectionsRejected
     *
     * @return connectionsRejected, may be missing
     */
    @Override
    @Required
    public final long getConnectionsRejected() {
        return connectionsRejected;
    }

    /**
     * @return true if the connectionsRejected is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasConnectionsRejected() {
        return connectionsRejected != Long.MIN_VALUE;
    }

    /**
     * <p>Sets the value
     * of the bytesSent
     *
     * @param bytesSent    bytesSent to set, may be missing
     */
    public final void setBytesSent(@Required final long bytesSent) {
        this.bytesSent = bytesSent;
    }
    
    /**
     * <p>Returns the value
     * of the bytesSent
     *
     * @return bytesSent, may be missing
     */
    @Override
    @Required
    public final long getBytesSent() {
        return bytesSent;
    }

    /**
     * @return true if the bytesSent is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasBytesSent() {
        return bytesSent != Long.MIN_VALUE;
    }

    /**
     * <p>Sets the value
     * of the bytesReceived
     *
     * @param bytesReceived    bytesReceived to set, may be missing
     */
    public final void setBytesReceived(@Required final long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }
    
    /**
     * <p>Returns the value
     * of the bytesReceived
     *
     * @return bytesReceived, may be missing
     */
    @Override
    @Required
    public final long getBytesReceived() {
        return bytesReceived;
    }

    /**
     * @return true if the bytesReceived is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasBytesReceived() {
        return bytesReceived != Long.MIN_VALUE;
    }

    /**
     * <p>Sets the value
     * of the messagesSent
     *
     * @param messagesSent    messagesSent to set, may be missing
     */
    public final void setMessagesSent(@Required final long messagesSent) {
        this.messagesSent = messagesSent;
    }
    
    /**
     * <p>Returns the value
     * of the messagesSent
     *
     * @return messagesSent, may be missing
     */
    @Override
    @Required
    public final long getMessagesSent() {
        return messagesSent;
    }

    /**
     * @return true if the messagesSent is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasMessagesSent() {
        return messagesSent != Long.MIN_VALUE;
    }

    /**
     * <p>Sets the value
     * of the messagesReceived
     *
     * @param messagesReceived    messagesReceived to set, may be missing
     */
    public final void setMessagesReceived(@Required final long messagesReceived) {
        this.messagesReceived = messagesReceived;
    }
    
    /**
     * <p>Returns the value
     * of the messagesReceived
     *
     * @return messagesReceived, may be missing
     */
    @Override
    @Required
    public final long getMessagesReceived() {
        return messagesReceived;
    }

    /**
     * @return true if the messagesReceived is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasMessagesReceived() {
        return messagesReceived != Long.MIN_VALUE;
    }

    /**
     * <p>Sets the value
     * of the sessions
     *
     * @param sessions    sessions to set, may be missing
     */
    public final void setSessions(@Required final ObjectList<AgentSessionInfoResponse> sessions) {
        this.sessions = sessions;
    }
    
    /**
     * <p>Returns the value
     * of the sessions
     *
     * @return sessions, may be missing
     */
    @Override
    @Required
    public final ObjectList<AgentSessionInfoResponse> getSessions() {
        return sessions;
    }

    /**
     * @return true if the sessions is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasSessions() {
        return sessions != null;
    }

    @Override
    public void reuse() {
        // Clears parent fields first, then sets every counter back to Long.MIN_VALUE and sessions
        // to null. Every has-method of this class then reports false.
        super.reuse();
        connectionsAccepted = Long.MIN_VALUE;
        connectionsRejected = Long.MIN_VALUE;
        bytesSent = Long.MIN_VALUE;
        bytesReceived = Long.MIN_VALUE;
        messagesSent = Long.MIN_VALUE;
        messagesReceived = Long.MIN_VALUE;
        sessions = null;
    }

    /**
     * Counters are copied by value. sessions is the list object that source returns, not a
     * per-element copy as in the copy constructor, so changes to that list show in both messages.
     */
    public void copyFrom(AgentGatewayInfoResponse source) {
        super.copyFrom(source);
        this.connectionsAccepted = source.getConnectionsAccepted();
        this.connectionsRejected = source.getConnectionsRejected();
        this.bytesSent = source.getBytesSent();
        this.bytesReceived = source.getBytesReceived();
        this.messagesSent = source.getMessagesSent();
        this.messagesReceived = source.getMessagesReceived();
        this.sessions = source.getSessions();
    }


    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        // Any AgentGatewayInfoResponse can match. The six counters are compared first, then
        // sessions, then component and correlation fields. An unassigned counter matches only
        // another Long.MIN_VALUE.
        if (!(that instanceof AgentGatewayInfoResponse)) return false;

        final AgentGatewayInfoResponse agentGatewayInfoResponse = (AgentGatewayInfoResponse) that;

        if (connectionsAccepted != agentGatewayInfoResponse.getConnectionsAccepted()) return false;
        if (connectionsRejected != agentGatewayInfoResponse.getConnectionsRejected()) return false;
        if (bytesSent != agentGatewayInfoResponse.getBytesSent()) return false;
        if (bytesReceived != agentGatewayInfoResponse.getBytesReceived()) return false;
        if (messagesSent != agentGatewayInfoResponse.getMessagesSent()) return false;
        if (messagesReceived != agentGatewayInfoResponse.getMessagesReceived()) return false;
        if (!CollectionUtil.equals(sessions, agentGatewayInfoResponse.getSessions())) return false;
        if (componentId != agentGatewayInfoResponse.getComponentId()) return false;
        if (componentTag != agentGatewayInfoResponse.getComponentTag()) return false;
        return correlationId == agentGatewayInfoResponse.getCorrelationId();
    }

    @Override
    public int hashCode() {
        // Uses the same ten fields as equals, in the same order, so equal messages give equal hash
        // codes.
        int result = 0;
        result = 31 * result + Long.hashCode(connectionsAccepted);
        result = 31 * result + Long.hashCode(connectionsRejected);
        result = 31 * result + Long.hashCode(bytesSent);
        result = 31 * result + Long.hashCode(bytesReceived);
        result = 31 * result + Long.hashCode(messagesSent);
        result = 31 * result + Long.hashCode(messagesReceived);
        result = 31 * result + CollectionUtil.hashCode(sessions);
        result = 31 * result + Long.hashCode(componentId);
        result = 31 * result + Long.hashCode(componentTag);
        result = 31 * result + Long.hashCode(correlationId);
        return result;
    }

    @Override
    public MutableAgentGatewayInfoResponse copy() {
        return new MutableAgentGatewayInfoResponse(this);
    }
    /**
     * Generates JSON and appends it to the appendable destination.
     */
    public void appendTo(AppendableEntry sink) {
        // Each field is written only when assigned. After the fixed "$type" entry every key starts
        // with a comma, so any mix of missing fields still gives a well-formed object.
        sink.append("{\"$type\":\"AgentGatewayInfoResponse\"");
        if (hasConnectionsAccepted()) {
            sink.append(",\"connectionsAccepted\":");
            sink.append(getConnectionsAccepted());
        }
        if (hasConnectionsRejected()) {
            sink.append(",\"connectionsRejected\":");
            sink.append(getConnectionsRejected());
        }
        if (hasBytesSent()) {
            sink.append(",\"bytesSent\":");
            sink.append(getBytesSent());
        }
        if (hasBytesReceived()) {
            sink.append(",\"bytesReceived\":");
            sink.append(getBytesReceived());
        }
        if (hasMessagesSent()) {
            sink.append(",\"messagesSent\":");
            sink.append(getMessagesSent());
        }
        if (hasMessagesReceived()) {
            sink.append(",\"messagesReceived\":");
            sink.append(getMessagesReceived());
        }
        if (hasSessions()) {
            sink.append(",\"sessions\":");
            JsonUtil.appendObjectList(getSessions(), sink);
        }
        // componentId goes through appendAlphanumeric to match its @Alphanumeric mark; the other
        // longs are written as plain numbers.
        if (hasComponentId()) {
            sink.append(", \"componentId\":");
            JsonUtil.appendAlphanumeric(getComponentId(), sink);
        }
        if (hasComponentTag()) {
            sink.append(",\"componentTag\":");
            sink.append(getComponentTag());
        }
        if (hasCorrelationId()) {
            sink.append(",\"correlationId\":");
            sink.append(getCorrelationId());
        }
        sink.append('}');
    }

    /**
     * @return JSON representation of the current instance,
     */
    @Override
    public String toString() {
        // 256 is only the builder's starting capacity.
        final AppendableEntryBuilder entry = new AppendableEntryBuilder(256);
        appendTo(entry);
        return entry.toString();
    }
}
