/*
 * Holds an OK response that carries nothing but the inherited correlation id. It equates and
 * hashes instances by that id, copies itself through its copy constructor, and renders a JSON-like
 * object for logs and toString. reuse and copyFrom pass straight to MutableAgentMessage.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.Reusable;
import lansaren.gflog.AppendableEntry;

public class MutableAgentOkResponse extends MutableAgentMessage
        implements AgentOkResponse, Reusable {

    public MutableAgentOkResponse() { }

    public MutableAgentOkResponse(AgentOkResponse object) {
        super(object);
    }

    @Override
    public void reuse() {
        super.reuse();
    }

    public void copyFrom(AgentOkResponse object) {
        super.copyFrom(object);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof AgentOkResponse))
            return false;
        AgentOkResponse that = (AgentOkResponse)object;
        // Accepts any AgentOkResponse implementation and reads its id through the getter. Two
        // responses with unset ids are therefore equal.
        if (this.correlationId != that.getCorrelationId())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // This equals Long.hashCode(correlationId), since 31 * 0 adds nothing. Long.MIN_VALUE, the
        // unset value, hashes to Integer.MIN_VALUE.
        hash = 31 * hash + Long.hashCode(this.correlationId);
        return hash;
    }

    @Override
    public MutableAgentOkResponse copy() {
        return new MutableAgentOkResponse(this);
    }

    public void appendTo(AppendableEntry entry) {
        entry.append("{\"$type\":\"AgentOkResponse\"");
        // The id is written only when set. An unset id yields {"$type":"AgentOkResponse"}; an id
        // of 7 yields {"$type":"AgentOkResponse","correlationId":7}.
        if (hasCorrelationId()) {
            entry.append(",\"correlationId\":");
            entry.append(getCorrelationId());
        }
        entry.append('}');
    }

    @Override
    public String toString() {
        // Reusing appendTo means the text matches the logged form exactly.
        AppendableEntryBuilder entry = new AppendableEntryBuilder(64);
        appendTo(entry);
        return entry.toString();
    }
}
