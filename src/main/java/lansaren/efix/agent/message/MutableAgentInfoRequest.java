/*
 * Holds a request whose only state is the correlation id inherited from MutableAgentMessage. It
 * adds value equality and hashing on that id, a copy method, and a JSON-like rendering that serves
 * both log entries and toString. One instance can be refilled with copyFrom or cleared with reuse.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.Reusable;
import lansaren.gflog.AppendableEntry;

public class MutableAgentInfoRequest extends MutableAgentMessage
        implements AgentInfoRequest, Reusable {

    public MutableAgentInfoRequest() { }

    public MutableAgentInfoRequest(AgentInfoRequest object) {
        super(object);
    }

    @Override
    public void reuse() {
        super.reuse();
    }

    public void copyFrom(AgentInfoRequest object) {
        super.copyFrom(object);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof AgentInfoRequest))
            return false;
        AgentInfoRequest that = (AgentInfoRequest)object;
        // The other object may be any AgentInfoRequest implementation and is read through its
        // getter, so two requests whose ids are both unset (Long.MIN_VALUE) compare equal.
        if (this.correlationId != that.getCorrelationId())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Because hash starts at 0, the result is just Long.hashCode(correlationId). For example,
        // id 5 hashes to 5. It uses the same field as equals, so the two stay consistent.
        hash = 31 * hash + Long.hashCode(this.correlationId);
        return hash;
    }

    @Override
    public MutableAgentInfoRequest copy() {
        return new MutableAgentInfoRequest(this);
    }

    public void appendTo(AppendableEntry entry) {
        entry.append("{\"$type\":\"AgentInfoRequest\"");
        // An unset id is left out entirely, giving {"$type":"AgentInfoRequest"}. An id of 42 gives
        // {"$type":"AgentInfoRequest","correlationId":42}.
        if (hasCorrelationId()) {
            entry.append(",\"correlationId\":");
            entry.append(getCorrelationId());
        }
        entry.append('}');
    }

    @Override
    public String toString() {
        // Going through appendTo keeps the string form identical to what gets logged.
        AppendableEntryBuilder entry = new AppendableEntryBuilder(64);
        appendTo(entry);
        return entry.toString();
    }
}
