/*
 * Models a session enable request: the three session fields inherited from
 * MutableAgentSessionMessage plus the correlation id from MutableAgentMessage. All four fields
 * drive equals and hashCode. copy returns a new instance built by the copy constructor, and
 * appendTo writes a JSON-like form that toString also uses. reuse and copyFrom add nothing beyond
 * the superclass behaviour.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.JsonUtil;
import lansaren.anvil.util.Reusable;
import lansaren.gflog.AppendableEntry;

public class MutableAgentSessionEnableRequest extends MutableAgentSessionMessage
        implements AgentSessionEnableRequest, Reusable {

    public MutableAgentSessionEnableRequest() { }

    public MutableAgentSessionEnableRequest(AgentSessionEnableRequest object) {
        super(object);
    }

    @Override
    public void reuse() {
        super.reuse();
    }

    public void copyFrom(AgentSessionEnableRequest object) {
        super.copyFrom(object);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof AgentSessionEnableRequest))
            return false;
        AgentSessionEnableRequest that = (AgentSessionEnableRequest)object;
        // Compares against any AgentSessionEnableRequest implementation by getter, field by field,
        // and stops at the first difference.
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
        // Hashes exactly the fields equals uses, in order, so equal objects hash alike. Field
        // hashes 1, 2, 3 and 4 yield 1, 33, 1026 and finally 31810.
        hash = 31 * hash + Long.hashCode(this.sessionId);
        hash = 31 * hash + Long.hashCode(this.componentId);
        hash = 31 * hash + Long.hashCode(this.componentTag);
        hash = 31 * hash + Long.hashCode(this.correlationId);
        return hash;
    }

    @Override
    public MutableAgentSessionEnableRequest copy() {
        return new MutableAgentSessionEnableRequest(this);
    }

    public void appendTo(AppendableEntry entry) {
        entry.append("{\"$type\":\"AgentSessionEnableRequest\"");
        // Only fields whose has-check passes are emitted. The ids pass through
        // JsonUtil.appendAlphanumeric; the tag and correlation id are appended directly.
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
        // The closing brace is written unconditionally, so with nothing set the output is
        // {"$type":"AgentSessionEnableRequest"}.
        entry.append('}');
    }

    @Override
    public String toString() {
        AppendableEntryBuilder entry = new AppendableEntryBuilder(128);
        appendTo(entry);
        return entry.toString();
    }
}
