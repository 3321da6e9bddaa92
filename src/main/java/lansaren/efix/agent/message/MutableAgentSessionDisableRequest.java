/*
 * Models a session disable request. Session id, component id and component tag come from
 * MutableAgentSessionMessage, and the correlation id comes from MutableAgentMessage. equals and
 * hashCode both cover all four fields. copy builds a fresh instance through the copy constructor,
 * and appendTo renders the set fields as a JSON-like object that toString reuses.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.JsonUtil;
import lansaren.anvil.util.Reusable;
import lansaren.gflog.AppendableEntry;

public class MutableAgentSessionDisableRequest extends MutableAgentSessionMessage
        implements AgentSessionDisableRequest, Reusable {

    public MutableAgentSessionDisableRequest() { }

    public MutableAgentSessionDisableRequest(AgentSessionDisableRequest object) {
        super(object);
    }

    @Override
    public void reuse() {
        super.reuse();
    }

    public void copyFrom(AgentSessionDisableRequest object) {
        super.copyFrom(object);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof AgentSessionDisableRequest))
            return false;
        AgentSessionDisableRequest that = (AgentSessionDisableRequest)object;
        // Checks field by field against any AgentSessionDisableRequest implementation, through its
        // getters, and returns false at the first mismatch.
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
        // Folds in the four fields equals checks, in the same order, using wrapping int
        // arithmetic. With per-field hashes 1, 2, 3 and 4, the running value goes 1, 33, 1026,
        // 31810.
        hash = 31 * hash + Long.hashCode(this.sessionId);
        hash = 31 * hash + Long.hashCode(this.componentId);
        hash = 31 * hash + Long.hashCode(this.componentTag);
        hash = 31 * hash + Long.hashCode(this.correlationId);
        return hash;
    }

    @Override
    public MutableAgentSessionDisableRequest copy() {
        return new MutableAgentSessionDisableRequest(this);
    }

    public void appendTo(AppendableEntry entry) {
        entry.append("{\"$type\":\"AgentSessionDisableRequest\"");
        // Each field is written only when its has-check passes, so unset fields are omitted. The
        // two id fields go through JsonUtil.appendAlphanumeric, while the tag and the correlation
        // id are appended directly.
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
        // The closing brace is written even with nothing set, giving
        // {"$type":"AgentSessionDisableRequest"}.
        entry.append('}');
    }

    @Override
    public String toString() {
        AppendableEntryBuilder entry = new AppendableEntryBuilder(128);
        appendTo(entry);
        return entry.toString();
    }
}
