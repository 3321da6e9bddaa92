/*
 * Models a session info request made of the three session fields from MutableAgentSessionMessage
 * and the inherited correlation id. equals and hashCode cover all four. copy delegates to the copy
 * constructor, and appendTo emits a JSON-like object that toString reuses. Resetting and copying
 * state are left wholly to the superclasses.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.JsonUtil;
import lansaren.anvil.util.Reusable;
import lansaren.gflog.AppendableEntry;

public class MutableAgentSessionInfoRequest extends MutableAgentSessionMessage
        implements AgentSessionInfoRequest, Reusable {

    public MutableAgentSessionInfoRequest() { }

    public MutableAgentSessionInfoRequest(AgentSessionInfoRequest object) {
        super(object);
    }

    @Override
    public void reuse() {
        super.reuse();
    }

    public void copyFrom(AgentSessionInfoRequest object) {
        super.copyFrom(object);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof AgentSessionInfoRequest))
            return false;
        AgentSessionInfoRequest that = (AgentSessionInfoRequest)object;
        // Any AgentSessionInfoRequest implementation can match. Its values are read via getters,
        // and the first mismatching field returns false.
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Same fields and order as equals, with int arithmetic that wraps on overflow. Field
        // hashes 1, 2, 3 and 4 step through 1, 33, 1026 and 31810.
        hash = 31 * hash + Long.hashCode(this.sessionId);
        hash = 31 * hash + Long.hashCode(this.componentId);
        hash = 31 * hash + Long.hashCode(this.componentTag);
        hash = 31 * hash + Long.hashCode(this.correlationId);
        return hash;
    }

    @Override
    public MutableAgentSessionInfoRequest copy() {
        return new MutableAgentSessionInfoRequest(this);
    }

    public void appendTo(AppendableEntry entry) {
        entry.append("{\"$type\":\"AgentSessionInfoRequest\"");
        // Each field appears only when set. The ids use JsonUtil.appendAlphanumeric, while the tag
        // and correlation id are appended as is.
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
        // With no fields set, the output is just {"$type":"AgentSessionInfoRequest"}.
        entry.append('}');
    }

    @Override
    public String toString() {
        AppendableEntryBuilder entry = new AppendableEntryBuilder(128);
        appendTo(entry);
        return entry.toString();
    }
}
