/*
 * Models a session disconnect request built on MutableAgentSessionMessage: a session id, component
 * id and component tag, plus the inherited correlation id. Equality and hashing use all four
 * fields, and copy goes through the copy constructor. appendTo produces the JSON-like text used
 * for logging and by toString. Clearing and refilling happen entirely in the superclasses.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.JsonUtil;
import lansaren.anvil.util.Reusable;
import lansaren.gflog.AppendableEntry;

public class MutableAgentSessionDisconnectRequest extends MutableAgentSessionMessage
        implements AgentSessionDisconnectRequest, Reusable {

    public MutableAgentSessionDisconnectRequest() { }

    public MutableAgentSessionDisconnectRequest(AgentSessionDisconnectRequest object) {
        super(object);
    }

    @Override
    public void reuse() {
        super.reuse();
    }

    public void copyFrom(AgentSessionDisconnectRequest object) {
        super.copyFrom(object);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof AgentSessionDisconnectRequest))
            return false;
        AgentSessionDisconnectRequest that = (AgentSessionDisconnectRequest)object;
        // The other side may be any AgentSessionDisconnectRequest, read through its getters. The
        // first field that differs ends the check with false.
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
        // Combines the same fields that equals compares, in the same order; int overflow simply
        // wraps. Field hashes 1, 2, 3 and 4 give 1, then 33, then 1026, then 31810.
        hash = 31 * hash + Long.hashCode(this.sessionId);
        hash = 31 * hash + Long.hashCode(this.componentId);
        hash = 31 * hash + Long.hashCode(this.componentTag);
        hash = 31 * hash + Long.hashCode(this.correlationId);
        return hash;
    }

    @Override
    public MutableAgentSessionDisconnectRequest copy() {
        return new MutableAgentSessionDisconnectRequest(this);
    }

    public void appendTo(AppendableEntry entry) {
        entry.append("{\"$type\":\"AgentSessionDisconnectRequest\"");
        // Unset fields are skipped via their has-checks. Session and component ids are written by
        // JsonUtil.appendAlphanumeric, while the tag and correlation id use entry.append.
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
        // The object is always closed, so an empty request renders as
        // {"$type":"AgentSessionDisconnectRequest"}.
        entry.append('}');
    }

    @Override
    public String toString() {
        AppendableEntryBuilder entry = new AppendableEntryBuilder(128);
        appendTo(entry);
        return entry.toString();
    }
}
