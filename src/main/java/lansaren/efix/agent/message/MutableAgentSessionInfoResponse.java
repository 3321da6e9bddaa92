/*
 * Holds a settable, reusable snapshot of one session's addresses, sequence numbers, flags, times
 * and traffic counters, on top of the session and component fields it inherits. Each numeric field
 * uses its type's minimum value and each text field uses null as an "unset" marker, which the has
 * methods test. The constructors, copyFrom, reuse, equals, hashCode and appendTo all follow that
 * convention. An object is filled through setters or copyFrom, cleared by reuse for another round,
 * and rendered as one JSON object by appendTo, which toString wraps.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.AsciiString;
import lansaren.anvil.util.CharSequenceUtil;
import lansaren.anvil.util.JsonUtil;
import lansaren.anvil.util.Reusable;
import lansaren.anvil.util.annotation.Optional;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.AppendableEntry;

/**
 * Besides sessionId from its direct parent, the class reads the inherited componentId,
 * componentTag and correlationId fields directly in equals, hashCode and appendTo.
 */
public class MutableAgentSessionInfoResponse extends MutableAgentSessionMessage implements AgentSessionInfoResponse, Reusable {
    /**
     * Null means unset: hasSenderId and appendTo test for it, and setSenderId(null) clears the
     * field again.
     */
    @Required
    protected CharSequence senderId = null;

    @Required
    protected CharSequence targetId = null;

    /**
     * Long.MIN_VALUE marks the field as unset. A real value equal to Long.MIN_VALUE therefore
     * reads back through hasSenderSequence as absent and is left out of the JSON.
     */
    @Required
    protected long senderSequence = Long.MIN_VALUE;

    @Required
    protected long targetSequence = Long.MIN_VALUE;

    /**
     * Integer.MIN_VALUE is the unset marker for this and the other three address fields. The
     * getter returns the marker as it is, so callers check hasLocalIp first.
     */
    @Optional
    protected int localIp = Integer.MIN_VALUE;

    @Optional
    protected int localPort = Integer.MIN_VALUE;

    @Optional
    protected int remoteIp = Integer.MIN_VALUE;

    @Optional
    protected int remotePort = Integer.MIN_VALUE;

    /**
     * Booleans have no unset marker and no has method. False is both the default and a real value,
     * so appendTo always writes this field and enabled.
     */
    @Required
    protected boolean connected = false;

    @Required
    protected boolean enabled = false;

    /**
     * Optional times share the Long.MIN_VALUE marker, and appendTo omits them while they are
     * unset.
     */
    @Optional
    protected long connectTime = Long.MIN_VALUE;

    @Optional
    protected long disconnectTime = Long.MIN_VALUE;

    /**
     * Counters start unset rather than at zero. A fresh object reports hasBytesSent as false until
     * some value, including 0, is set.
     */
    @Required
    protected long bytesSent = Long.MIN_VALUE;

    @Required
    protected long bytesReceived = Long.MIN_VALUE;

    @Required
    protected long messagesSent = Long.MIN_VALUE;

    @Required
    protected long messagesReceived = Long.MIN_VALUE;

    public MutableAgentSessionInfoResponse() {
    }

    /**
     * super(object) fills the inherited fields first. The two ids pass through AsciiString.of,
     * while the numbers and flags are copied by value, markers included, so every has method
     * answers the same on the copy.
     */
    public MutableAgentSessionInfoResponse(AgentSessionInfoResponse object) {
        super(object);

        this.senderId = AsciiString.of(object.getSenderId());
        this.targetId = AsciiString.of(object.getTargetId());
        this.senderSequence = object.getSenderSequence();
        this.targetSequence = object.getTargetSequence();
        this.localIp = object.getLocalIp();
        this.localPort = object.getLocalPort();
        this.remoteIp = object.getRemoteIp();
        this.remotePort = object.getRemotePort();
        this.connected = object.isConnected();
        this.enabled = object.isEnabled();
        this.connectTime = object.getConnectTime();
        this.disconnectTime = object.getDisconnectTime();
        this.bytesSent = object.getBytesSent();
        this.bytesReceived = object.getBytesReceived();
        this.messagesSent = object.getMessagesSent();
        this.messagesReceived = object.getMessagesReceived();
    }

    /**
     * Stores the reference as given. If the caller later changes a mutable sequence passed here,
     * getSenderId shows the change.
     */
    public final void setSenderId(@Required CharSequence senderId) {
        this.senderId = senderId;
    }

    @Override
    @Required
    public final CharSequence getSenderId() {
        return senderId;
    }

    @Override
    public final boolean hasSenderId() {
        return senderId != null;
    }

    public final void setTargetId(@Required CharSequence targetId) {
        this.targetId = targetId;
    }

    @Override
    @Required
    public final CharSequence getTargetId() {
        return targetId;
    }

    @Override
    public final boolean hasTargetId() {
        return targetId != null;
    }

    public final void setSenderSequence(@Required long senderSequence) {
        this.senderSequence = senderSequence;
    }

    @Override
    @Required
    public final long getSenderSequence() {
        return senderSequence;
    }

    /**
     * Example: after reuse the field holds Long.MIN_VALUE and this returns false; after
     * setSenderSequence(0) it returns true.
     */
    @Override
    public final boolean hasSenderSequence() {
        return senderSequence != Long.MIN_VALUE;
    }

    public final void setTargetSequence(@Required long targetSequence) {
        this.targetSequence = targetSequence;
    }

    @Override
    @Required
    public final long getTargetSequence() {
        return targetSequence;
    }

    @Override
    public final boolean hasTargetSequence() {
        return targetSequence != Long.MIN_VALUE;
    }

    public final void setLocalIp(@Optional int localIp) {
        this.localIp = localIp;
    }

    @Override
    @Optional
    public final int getLocalIp() {
        return localIp;
    }

    @Override
    public final boolean hasLocalIp() {
        return localIp != Integer.MIN_VALUE;
    }

    public final void setLocalPort(@Optional int localPort) {
        this.localPort = localPort;
    }

    @Override
    @Optional
    public final int getLocalPort() {
        return localPort;
    }

    @Override
    public final boolean hasLocalPort() {
        return localPort != Integer.MIN_VALUE;
    }

    public final void setRemoteIp(@Optional int remoteIp) {
        this.remoteIp = remoteIp;
    }

    @Override
    @Optional
    public final int getRemoteIp() {
        return remoteIp;
    }

    @Override
    public final boolean hasRemoteIp() {
        return remoteIp != Integer.MIN_VALUE;
    }

    public final void setRemotePort(@Optional int remotePort) {
        this.remotePort = remotePort;
    }

    @Override
    @Optional
    public final int getRemotePort() {
        return remotePort;
    }

    @Override
    public final boolean hasRemotePort() {
        return remotePort != Integer.MIN_VALUE;
    }

    /**
     * A fresh object returns false from isConnected, and that cannot be told apart from an
     * explicitly set false.
     */
    public final void setConnected(@Required boolean connected) {
        this.connected = connected;
    }

    @Override
    @Required
    public final boolean isConnected() {
        return connected;
    }

    public final void setEnabled(@Required boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    @Required
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setConnectTime(@Optional long connectTime) {
        this.connectTime = connectTime;
    }

    @Override
    @Optional
    public final long getConnectTime() {
        return connectTime;
    }

    @Override
    public final boolean hasConnectTime() {
        return connectTime != Long.MIN_VALUE;
    }

    public final void setDisconnectTime(@Optional long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    @Override
    @Optional
    public final long getDisconnectTime() {
        return disconnectTime;
    }

    @Override
    public final boolean hasDisconnectTime() {
        return disconnectTime != Long.MIN_VALUE;
    }

    public final void setBytesSent(@Required long bytesSent) {
        this.bytesSent = bytesSent;
    }

    @Override
    @Required
    public final long getBytesSent() {
        return bytesSent;
    }

    @Override
    public final boolean hasBytesSent() {
        return bytesSent != Long.MIN_VALUE;
    }

    public final void setBytesReceived(@Required long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    @Override
    @Required
    public final long getBytesReceived() {
        return bytesReceived;
    }

    @Override
    public final boolean hasBytesReceived() {
        return bytesReceived != Long.MIN_VALUE;
    }

    public final void setMessagesSent(@Required long messagesSent) {
        this.messagesSent = messagesSent;
    }

    @Override
    @Required
    public final long getMessagesSent() {
        return messagesSent;
    }

    @Override
    public final boolean hasMessagesSent() {
        return messagesSent != Long.MIN_VALUE;
    }

    public final void setMessagesReceived(@Required long messagesReceived) {
        this.messagesReceived = messagesReceived;
    }

    @Override
    @Required
    public final long getMessagesReceived() {
        return messagesReceived;
    }

    @Override
    public final boolean hasMessagesReceived() {
        return messagesReceived != Long.MIN_VALUE;
    }

    /**
     * super.reuse() runs first so the inherited fields are reset too. Every own field then returns
     * to its declaration default, which turns all the has methods false.
     */
    @Override
    public void reuse() {
        super.reuse();
        this.senderId = null;
        this.targetId = null;
        this.senderSequence = Long.MIN_VALUE;
        this.targetSequence = Long.MIN_VALUE;
        this.localIp = Integer.MIN_VALUE;
        this.localPort = Integer.MIN_VALUE;
        this.remoteIp = Integer.MIN_VALUE;
        this.remotePort = Integer.MIN_VALUE;
        this.connected = false;
        this.enabled = false;
        this.connectTime = Long.MIN_VALUE;
        this.disconnectTime = Long.MIN_VALUE;
        this.bytesSent = Long.MIN_VALUE;
        this.bytesReceived = Long.MIN_VALUE;
        this.messagesSent = Long.MIN_VALUE;
        this.messagesReceived = Long.MIN_VALUE;
    }

    /**
     * super.copyFrom() fills the inherited fields first, and then every own field is overwritten,
     * markers included. Unlike the copy constructor, the ids are stored as the very references the
     * source returns, so this object and the source share them.
     */
    public void copyFrom(AgentSessionInfoResponse object) {
        super.copyFrom(object);
        this.senderId = object.getSenderId();
        this.targetId = object.getTargetId();
        this.senderSequence = object.getSenderSequence();
        this.targetSequence = object.getTargetSequence();
        this.localIp = object.getLocalIp();
        this.localPort = object.getLocalPort();
        this.remoteIp = object.getRemoteIp();
        this.remotePort = object.getRemotePort();
        this.connected = object.isConnected();
        this.enabled = object.isEnabled();
        this.connectTime = object.getConnectTime();
        this.disconnectTime = object.getDisconnectTime();
        this.bytesSent = object.getBytesSent();
        this.bytesReceived = object.getBytesReceived();
        this.messagesSent = object.getMessagesSent();
        this.messagesReceived = object.getMessagesReceived();
    }

    /**
     * Accepts any AgentSessionInfoResponse, not only this class, and reads the other side through
     * its getters. Numbers are compared with !=, so two fields that are both unset count as equal,
     * while an unset field never equals a set one. The ids go through CharSequenceUtil.equals.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;

        if (!(object instanceof AgentSessionInfoResponse))
            return false;

        AgentSessionInfoResponse that = (AgentSessionInfoResponse) object;

        if (!CharSequenceUtil.equals(this.senderId, that.getSenderId()))
            return false;

        if (!CharSequenceUtil.equals(this.targetId, that.getTargetId()))
            return false;

        if (this.senderSequence != that.getSenderSequence())
            return false;

        if (this.targetSequence != that.getTargetSequence())
            return false;

        if (this.localIp != that.getLocalIp())
            return false;

        if (this.localPort != that.getLocalPort())
            return false;

        if (this.remoteIp != that.getRemoteIp())
            return false;

        if (this.remotePort != that.getRemotePort())
            return false;

        if (this.connected != that.isConnected())
            return false;

        if (this.enabled != that.isEnabled())
            return false;

        if (this.connectTime != that.getConnectTime())
            return false;

        if (this.disconnectTime != that.getDisconnectTime())
            return false;

        if (this.bytesSent != that.getBytesSent())
            return false;

        if (this.bytesReceived != that.getBytesReceived())
            return false;

        if (this.messagesSent != that.getMessagesSent())
            return false;

        if (this.messagesReceived != that.getMessagesReceived())
            return false;

        // The inherited fields are checked last, in the same order that hashCode folds them.
        if (this.sessionId != that.getSessionId())
            return false;

        if (this.componentId != that.getComponentId())
            return false;

        if (this.componentTag != that.getComponentTag())
            return false;

        if (this.correlationId != that.getCorrelationId())
            return false;

        return true;
    }

    /**
     * Folds each field as hash = 31 * hash + fieldHash, in the same order equals checks them, so
     * equal objects hash alike. For an unset long, Long.hashCode(Long.MIN_VALUE) XORs the high
     * half 0x80000000 with the low half 0, giving Integer.MIN_VALUE, the same amount an unset int
     * adds.
     */
    @Override
    public int hashCode() {
        int hash = 0;

        hash = 31 * hash + CharSequenceUtil.hashCode(this.senderId);
        hash = 31 * hash + CharSequenceUtil.hashCode(this.targetId);
        hash = 31 * hash + Long.hashCode(this.senderSequence);
        hash = 31 * hash + Long.hashCode(this.targetSequence);
        // Int fields are added as they are; any overflow wraps under int arithmetic.
        hash = 31 * hash + this.localIp;
        hash = 31 * hash + this.localPort;
        hash = 31 * hash + this.remoteIp;
        hash = 31 * hash + this.remotePort;
        hash = 31 * hash + Boolean.hashCode(this.connected);
        hash = 31 * hash + Boolean.hashCode(this.enabled);
        hash = 31 * hash + Long.hashCode(this.connectTime);
        hash = 31 * hash + Long.hashCode(this.disconnectTime);
        hash = 31 * hash + Long.hashCode(this.bytesSent);
        hash = 31 * hash + Long.hashCode(this.bytesReceived);
        hash = 31 * hash + Long.hashCode(this.messagesSent);
        hash = 31 * hash + Long.hashCode(this.messagesReceived);
        hash = 31 * hash + Long.hashCode(this.sessionId);
        hash = 31 * hash + Long.hashCode(this.componentId);
        hash = 31 * hash + Long.hashCode(this.componentTag);
        hash = 31 * hash + Long.hashCode(this.correlationId);

        return hash;
    }

    /**
     * Builds the copy through the copy constructor, so the ids are passed through AsciiString.of.
     */
    @Override
    public MutableAgentSessionInfoResponse copy() {
        return new MutableAgentSessionInfoResponse(this);
    }

    /**
     * Writes one JSON object: the "$type" member first, then each set field in declaration order,
     * and the inherited fields last. Because "$type" is always present, every later member can
     * safely start with a comma. Example: with only senderSequence 5 set, the output is
     * {"$type":"AgentSessionInfoResponse","senderSequence":5,"connected":false,"enabled":false}.
     */
    public void appendTo(AppendableEntry entry) {
        entry.append("{\"$type\":\"AgentSessionInfoResponse\"");

        if (hasSenderId()) {
            entry.append(",\"senderId\":");
            JsonUtil.appendQuotedText(getSenderId(), entry);
        }

        if (hasTargetId()) {
            entry.append(",\"targetId\":");
            JsonUtil.appendQuotedText(getTargetId(), entry);
        }

        if (hasSenderSequence()) {
            entry.append(",\"senderSequence\":");
            entry.append(getSenderSequence());
        }

        if (hasTargetSequence()) {
            entry.append(",\"targetSequence\":");
            entry.append(getTargetSequence());
        }

        if (hasLocalIp()) {
            entry.append(",\"localIp\":");
            entry.append(getLocalIp());
        }

        if (hasLocalPort()) {
            entry.append(",\"localPort\":");
            entry.append(getLocalPort());
        }

        if (hasRemoteIp()) {
            entry.append(",\"remoteIp\":");
            entry.append(getRemoteIp());
        }

        if (hasRemotePort()) {
            entry.append(",\"remotePort\":");
            entry.append(getRemotePort());
        }

        // The two flags are written with no has check, since they have no unset marker.
        entry.append(",\"connected\":");
        entry.append(isConnected());

        entry.append(",\"enabled\":");
        entry.append(isEnabled());

        if (hasConnectTime()) {
            entry.append(",\"connectTime\":");
            entry.append(getConnectTime());
        }

        if (hasDisconnectTime()) {
            entry.append(",\"disconnectTime\":");
            entry.append(getDisconnectTime());
        }

        if (hasBytesSent()) {
            entry.append(",\"bytesSent\":");
            entry.append(getBytesSent());
        }

        if (hasBytesReceived()) {
            entry.append(",\"bytesReceived\":");
            entry.append(getBytesReceived());
        }

        if (hasMessagesSent()) {
            entry.append(",\"messagesSent\":");
            entry.append(getMessagesSent());
        }

        if (hasMessagesReceived()) {
            entry.append(",\"messagesReceived\":");
            entry.append(getMessagesReceived());
        }

        // sessionId and componentId are written through JsonUtil.appendAlphanumeric rather than as
        // plain numbers. Their keys are preceded by a comma and a space.
        if (hasSessionId()) {
            entry.append(", \"sessionId\":");
            JsonUtil.appendAlphanumeric(getSessionId(), entry);
        }

        if (hasComponentId()) {
            entry.append(", \"componentId\":");
            JsonUtil.appendAlphanumeric(getComponentId(), entry);
        }

        if (hasComponentTag()) {
            entry.append(",\"componentTag\":");
            entry.append(getComponentTag());
        }

        if (hasCorrelationId()) {
            entry.append(",\"correlationId\":");
            entry.append(getCorrelationId());
        }

        entry.append('}');
    }

    /**
     * Renders through appendTo into a new AppendableEntryBuilder created with 512, so the returned
     * string is exactly what appendTo writes.
     */
    @Override
    public String toString() {
        AppendableEntryBuilder entry = new AppendableEntryBuilder(512);
        appendTo(entry);
        return entry.toString();
    }

}
