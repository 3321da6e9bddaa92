/*
 * Adds a session id to the inherited component fields and provides the chain its subclasses
 * extend. Its constructor, reuse and copyFrom each call the superclass first and then handle
 * sessionId. Long.MIN_VALUE marks the id as unset, which hasSessionId tests.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.Reusable;
import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.annotation.Required;

public abstract class MutableAgentSessionMessage extends MutableAgentComponentMessage implements AgentSessionMessage, Reusable {

    /**
     * Subclasses write this long with JsonUtil.appendAlphanumeric instead of as a number.
     */
    @Required
    @Alphanumeric
    protected long sessionId = Long.MIN_VALUE;

    public MutableAgentSessionMessage() {
    }

    public MutableAgentSessionMessage(AgentSessionMessage object) {
        super(object);

        this.sessionId = object.getSessionId();
    }

    public final void setSessionId(@Required @Alphanumeric long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    @Required
    @Alphanumeric
    public final long getSessionId() {
        return sessionId;
    }

    @Override
    public final boolean hasSessionId() {
        return sessionId != Long.MIN_VALUE;
    }

    /**
     * After super.reuse(), hasSessionId returns false.
     */
    @Override
    public void reuse() {
        super.reuse();
        this.sessionId = Long.MIN_VALUE;
    }

    public void copyFrom(AgentSessionMessage object) {
        super.copyFrom(object);
        this.sessionId = object.getSessionId();
    }

    /**
     * Matches any AgentSessionMessage on the session id and inherited fields only. The subclasses
     * in this package override it to add their own fields.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;

        if (!(object instanceof AgentSessionMessage))
            return false;

        AgentSessionMessage that = (AgentSessionMessage) object;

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
     * Folds the same four fields that equals checks, in the same order, using the 31-multiplier
     * pattern.
     */
    @Override
    public int hashCode() {
        int hash = 0;

        hash = 31 * hash + Long.hashCode(this.sessionId);
        hash = 31 * hash + Long.hashCode(this.componentId);
        hash = 31 * hash + Long.hashCode(this.componentTag);
        hash = 31 * hash + Long.hashCode(this.correlationId);

        return hash;
    }

}
