package lansaren.efix.agent.message;

import lansaren.anvil.util.Reusable;
import lansaren.anvil.util.annotation.Alphanumeric;
import lansaren.anvil.util.annotation.Required;

/**
 * Adds componentId and componentTag to the message; Long.MIN_VALUE in either field means
 * unassigned.
 */
@SuppressWarnings("unused")
public abstract class MutableAgentComponentMessage extends MutableAgentMessage implements AgentComponentMessage, Reusable {

    /**
     * Starts unassigned. Passing Long.MIN_VALUE to the setter also makes hasComponentId() false,
     * so a real value of Long.MIN_VALUE cannot be told apart from a missing one.
     */
    @Required
    @Alphanumeric
    protected long componentId = Long.MIN_VALUE;

    @Required
    protected long componentTag = Long.MIN_VALUE;

    public MutableAgentComponentMessage() {
    }

    /**
     * Both values are taken as they are, including the unassigned marker.
     */
    public MutableAgentComponentMessage(final AgentComponentMessage source) {
        super(source);
        this.componentId = source.getComponentId();
        this.componentTag = source.getComponentTag();
    }


    /**
     * <p>Sets the value
     * of the componentId
     *
     * @param componentId    componentId to set, may be missing
     */
    public final void setComponentId(@Required @Alphanumeric final long componentId) {
        this.componentId = componentId;
    }
    
    /**
     * <p>Returns the value
     * of the componentId
     *
     * @return componentId, may be missing
     */
    @Override
    @Required
    @Alphanumeric
    public final long getComponentId() {
        return componentId;
    }

    /**
     * @return true if the componentId is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasComponentId() {
        return componentId != Long.MIN_VALUE;
    }

    /**
     * <p>Sets the value
     * of the componentTag
     *
     * @param componentTag    componentTag to set, may be missing
     */
    public final void setComponentTag(@Required final long componentTag) {
        this.componentTag = componentTag;
    }
    
    /**
     * <p>Returns the value
     * of the componentTag
     *
     * @return componentTag, may be missing
     */
    @Override
    @Required
    public final long getComponentTag() {
        return componentTag;
    }

    /**
     * @return true if the componentTag is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasComponentTag() {
        return componentTag != Long.MIN_VALUE;
    }

    @Override
    public void reuse() {
        // Parent fields are cleared first, then both fields here go back to Long.MIN_VALUE.
        super.reuse();
        componentId = Long.MIN_VALUE;
        componentTag = Long.MIN_VALUE;
    }

    public void copyFrom(AgentComponentMessage source) {
        super.copyFrom(source);
        this.componentId = source.getComponentId();
        this.componentTag = source.getComponentTag();
    }


    @Override
    public boolean equals(Object that) {
        // Any AgentComponentMessage can match, mutable or not. Only componentId, componentTag and
        // the inherited correlationId are compared.
        if (this == that) return true;
        if (!(that instanceof AgentComponentMessage)) return false;

        final AgentComponentMessage agentComponentMessage = (AgentComponentMessage) that;

        if (componentId != agentComponentMessage.getComponentId()) return false;
        if (componentTag != agentComponentMessage.getComponentTag()) return false;
        return correlationId == agentComponentMessage.getCorrelationId();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal messages hash equal.
        int result = 0;
        result = 31 * result + Long.hashCode(componentId);
        result = 31 * result + Long.hashCode(componentTag);
        result = 31 * result + Long.hashCode(correlationId);
        return result;
    }
}
