/*
 * Holds an endpoint info reply: a list of session info entries plus the component id, component
 * tag and correlation id it inherits. A null list means the sessions are missing. equals, hashCode
 * and the JSON output all cover those same four values. The copy constructor builds its list
 * through CollectionUtil.copy with an entry copier, while copyFrom stores the source's list
 * reference. reuse returns the object to its empty state.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.JsonUtil;
import lansaren.anvil.util.Reusable;
import lansaren.anvil.util.annotation.Required;
import lansaren.gflog.AppendableEntry;
import lansaren.util.collections.CollectionUtil;
import lansaren.util.collections.generated.ObjectList;

@SuppressWarnings("unused")
public class MutableAgentEndpointInfoResponse extends MutableAgentComponentMessage implements AgentEndpointInfoResponse, Reusable {

    @Required
    protected ObjectList<AgentSessionInfoResponse> sessions = null;

    public MutableAgentEndpointInfoResponse() {
    }

    /**
     * Builds the list through CollectionUtil.copy, applying AgentSessionInfoResponse::copy to each
     * entry, after the parent constructor has taken the ids.
     */
    public MutableAgentEndpointInfoResponse(final AgentEndpointInfoResponse source) {
        super(source);
        this.sessions = CollectionUtil.copy(source.getSessions(), AgentSessionInfoResponse::copy);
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
        // Only null counts as missing; an empty list counts as present.
        return sessions != null;
    }

    /**
     * Resets the parent fields first, then drops the list reference without touching the list
     * itself.
     */
    @Override
    public void reuse() {
        super.reuse();
        sessions = null;
    }

    /**
     * Stores the very list the source returns, so later changes to that list are seen through both
     * objects.
     */
    public void copyFrom(AgentEndpointInfoResponse source) {
        super.copyFrom(source);
        this.sessions = source.getSessions();
    }


    /**
     * Accepts any AgentEndpointInfoResponse implementation. It compares the list through
     * CollectionUtil.equals and then the three inherited numbers, so two replies with equal
     * contents are equal even if they are different classes.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof AgentEndpointInfoResponse)) return false;

        final AgentEndpointInfoResponse agentEndpointInfoResponse = (AgentEndpointInfoResponse) that;

        if (!CollectionUtil.equals(sessions, agentEndpointInfoResponse.getSessions())) return false;
        if (componentId != agentEndpointInfoResponse.getComponentId()) return false;
        if (componentTag != agentEndpointInfoResponse.getComponentTag()) return false;
        return correlationId == agentEndpointInfoResponse.getCorrelationId();
    }

    /**
     * Folds the same four values in the same order as equals, with result = 31 * result + hash at
     * each step, so equal objects give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + CollectionUtil.hashCode(sessions);
        result = 31 * result + Long.hashCode(componentId);
        result = 31 * result + Long.hashCode(componentTag);
        result = 31 * result + Long.hashCode(correlationId);
        return result;
    }

    @Override
    public MutableAgentEndpointInfoResponse copy() {
        return new MutableAgentEndpointInfoResponse(this);
    }
    /**
     * Generates JSON and appends it to the appendable destination.
     */
    public void appendTo(AppendableEntry sink) {
        // Opens with a $type tag and then writes each field only when its has-method is true, so
        // missing fields are left out rather than written as null. componentId goes through
        // appendAlphanumeric instead of being written as a plain number.
        sink.append("{\"$type\":\"AgentEndpointInfoResponse\"");
        if (hasSessions()) {
            sink.append(",\"sessions\":");
            JsonUtil.appendObjectList(getSessions(), sink);
        }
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
        // 128 is only the starting capacity of the builder.
        final AppendableEntryBuilder entry = new AppendableEntryBuilder(128);
        appendTo(entry);
        return entry.toString();
    }
}
