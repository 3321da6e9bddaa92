/*
 * Holds the one piece of state every agent message shares: a correlation id, where Long.MIN_VALUE
 * means unset. Subclasses read the protected field directly in their equals and hashCode. Their
 * reuse, copyFrom and copy constructors chain back to this class.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Reusable;
import lansaren.anvil.util.annotation.Required;

public abstract class MutableAgentMessage implements AgentMessage, Reusable {

    /**
     * Long.MIN_VALUE is the unset sentinel that hasCorrelationId checks for.
     */
    @Required
    protected long correlationId = Long.MIN_VALUE;

    public MutableAgentMessage() { }

    public MutableAgentMessage(AgentMessage object) {
        // Copies the raw value, so a source with an unset id produces an unset copy.
        this.correlationId = object.getCorrelationId();
    }

    /**
     * Any value is stored as is. Passing Long.MIN_VALUE makes hasCorrelationId report false.
     */
    public final void setCorrelationId(@Required long correlationId) {
        this.correlationId = correlationId;
    }

    @Required
    @Override
    public final long getCorrelationId() {
        return correlationId;
    }

    @Override
    public final boolean hasCorrelationId() {
        return correlationId != Long.MIN_VALUE;
    }

    public void reuse() {
        // Puts the sentinel back, so a reused instance looks like a newly built one.
        this.correlationId = Long.MIN_VALUE;
    }

    public void copyFrom(AgentMessage object) {
        // Same raw copy as the copy constructor; an unset id carries over as unset.
        this.correlationId = object.getCorrelationId();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof AgentMessage))
            return false;
        AgentMessage that = (AgentMessage)object;
        if (this.correlationId != that.getCorrelationId())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + Long.hashCode(this.correlationId);
        return hash;
    }
}
