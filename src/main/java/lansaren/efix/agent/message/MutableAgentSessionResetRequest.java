/*
 * Carries a request to reset one session's sender and target sequence numbers, on top of the
 * inherited session and component fields. Both sequences are ints, with Integer.MIN_VALUE as the
 * unset marker tested by the has methods. reuse, copyFrom and the copy constructor handle the
 * superclass first and then these two fields. appendTo renders JSON, and toString wraps it.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.JsonUtil;
import lansaren.anvil.util.Reusable;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.AppendableEntry;

public class MutableAgentSessionResetRequest extends MutableAgentSessionMessage implements AgentSessionResetRequest, Reusable {

    /**
     * Unlike the info response, the sequences here are ints. Integer.MIN_VALUE means unset, so a
     * sequence holding that value is omitted from the JSON.
     */
    @Required
    protected int senderSequence = Integer.MIN_VALUE;

    @Required
    protected int targetSequence = Integer.MIN_VALUE;

    public MutableAgentSessionResetRequest() {
    }

    public MutableAgentSessionResetRequest(AgentSessionResetRequest object) {
        super(object);

        this.senderSequence = object.getSenderSequence();
        this.targetSequence = object.getTargetSequence();
    }

    public final void setSenderSequence(@Required int senderSequence) {
        this.senderSequence = senderSequence;
    }

    @Override
    @Required
    public final int getSenderSequence() {
        return senderSequence;
    }

    /**
     * Example: on a fresh object this returns false; after setSenderSequence(1) it returns true.
     */
    @Override
    public final boolean hasSenderSequence() {
        return senderSequence != Integer.MIN_VALUE;
    }

    public final void setTargetSequence(@Required int targetSequence) {
        this.targetSequence = targetSequence;
    }

    @Override
    @Required
    public final int getTargetSequence() {
        return targetSequence;
    }

    @Override
    public final boolean hasTargetSequence() {
        return targetSequence != Integer.MIN_VALUE;
    }

    /**
     * Both sequences return to Integer.MIN_VALUE after the inherited fields are reset.
     */
    @Override
    public void reuse() {
        super.reuse();
        this.senderSequence = Integer.MIN_VALUE;
        this.targetSequence = Integer.MIN_VALUE;
    }

    /**
     * Copies the values as they are, including unset markers, so the has methods agree with the
     * source.
     */
    public void copyFrom(AgentSessionResetRequest object) {
        super.copyFrom(object);
        this.senderSequence = object.getSenderSequence();
        this.targetSequence = object.getTargetSequence();
    }

    /**
     * Accepts any AgentSessionResetRequest implementation. Two unset sequences compare equal
     * because both hold Integer.MIN_VALUE.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;

        if (!(object instanceof AgentSessionResetRequest))
            return false;

        AgentSessionResetRequest that = (AgentSessionResetRequest) object;

        if (this.senderSequence != that.getSenderSequence())
            return false;

        if (this.targetSequence != that.getTargetSequence())
            return false;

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
     * With both sequences unset, the first step gives Integer.MIN_VALUE. In the second step, 31 *
     * Integer.MIN_VALUE wraps back to Integer.MIN_VALUE because 31 is odd, and adding
     * Integer.MIN_VALUE wraps the total to 0 before the inherited fields are folded in.
     */
    @Override
    public int hashCode() {
        int hash = 0;

        hash = 31 * hash + this.senderSequence;
        hash = 31 * hash + this.targetSequence;
        hash = 31 * hash + Long.hashCode(this.sessionId);
        hash = 31 * hash + Long.hashCode(this.componentId);
        hash = 31 * hash + Long.hashCode(this.componentTag);
        hash = 31 * hash + Long.hashCode(this.correlationId);

        return hash;
    }

    @Override
    public MutableAgentSessionResetRequest copy() {
        return new MutableAgentSessionResetRequest(this);
    }

    /**
     * Example: with only senderSequence 7 and targetSequence 9 set, the output is
     * {"$type":"AgentSessionResetRequest","senderSequence":7,"targetSequence":9}.
     */
    public void appendTo(AppendableEntry entry) {
        entry.append("{\"$type\":\"AgentSessionResetRequest\"");

        if (hasSenderSequence()) {
            entry.append(",\"senderSequence\":");
            entry.append(getSenderSequence());
        }

        if (hasTargetSequence()) {
            entry.append(",\"targetSequence\":");
            entry.append(getTargetSequence());
        }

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

    @Override
    public String toString() {
        // Uses 256 as the builder argument, half of what the info response uses, since this
        // message has only two fields of its own.
        AppendableEntryBuilder entry = new AppendableEntryBuilder(256);
        appendTo(entry);
        return entry.toString();
    }

}
