/*
 * Holds an error reply: an optional error text plus the inherited correlation id. A null error
 * means none was given. equals and hashCode compare the text through CharSequenceUtil together
 * with the correlation id. appendTo writes the set fields as JSON, which toString then returns.
 */
package lansaren.efix.agent.message;

import lansaren.anvil.util.AppendableEntryBuilder;
import lansaren.anvil.util.AsciiString;
import lansaren.anvil.util.CharSequenceUtil;
import lansaren.anvil.util.JsonUtil;
import lansaren.anvil.util.Reusable;
import lansaren.anvil.util.annotation.Optional;
import lansaren.gflog.AppendableEntry;

@SuppressWarnings("unused")
public class MutableAgentErrorResponse extends MutableAgentMessage implements AgentErrorResponse, Reusable {

    @Optional
    protected CharSequence error = null;

    public MutableAgentErrorResponse() {
    }

    /**
     * Passes the source's text through AsciiString.of, whereas copyFrom stores the source's
     * reference as is.
     */
    public MutableAgentErrorResponse(final AgentErrorResponse source) {
        super(source);
        this.error = AsciiString.of(source.getError());
    }


    /**
     * <p>Sets the value
     * of the error
     *
     * @param error    error to set, may be missing
     */
    public final void setError(@Optional final CharSequence error) {
        this.error = error;
    }
    
    /**
     * <p>Returns the value
     * of the error
     *
     * @return error, may be missing
     */
    @Override
    @Optional
    public final CharSequence getError() {
        return error;
    }

    /**
     * @return true if the error is assigned,
     * otherwise returns false
     */
    @Override
    public final boolean hasError() {
        // Only null counts as missing; an empty sequence counts as present.
        return error != null;
    }

    @Override
    public void reuse() {
        super.reuse();
        error = null;
    }

    /**
     * Keeps the same CharSequence reference, so a mutable sequence that is changed later shows the
     * change here too.
     */
    public void copyFrom(AgentErrorResponse source) {
        super.copyFrom(source);
        this.error = source.getError();
    }


    /**
     * Accepts any AgentErrorResponse. It compares the text through CharSequenceUtil.equals rather
     * than by reference, then compares correlationId.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof AgentErrorResponse)) return false;

        final AgentErrorResponse agentErrorResponse = (AgentErrorResponse) that;

        if (!CharSequenceUtil.equals(error, agentErrorResponse.getError())) return false;
        return correlationId == agentErrorResponse.getCorrelationId();
    }

    /**
     * Combines the text hash and the correlationId hash in the same order as equals.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + CharSequenceUtil.hashCode(error);
        result = 31 * result + Long.hashCode(correlationId);
        return result;
    }

    @Override
    public MutableAgentErrorResponse copy() {
        return new MutableAgentErrorResponse(this);
    }
    /**
     * Generates JSON and appends it to the appendable destination.
     */
    public void appendTo(AppendableEntry sink) {
        // Writes the error through appendQuotedText so it comes out as a JSON string; fields that
        // are not set are left out.
        sink.append("{\"$type\":\"AgentErrorResponse\"");
        if (hasError()) {
            sink.append(",\"error\":");
            JsonUtil.appendQuotedText(getError(), sink);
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
        // 64 is only the starting capacity; longer output still fits.
        final AppendableEntryBuilder entry = new AppendableEntryBuilder(64);
        appendTo(entry);
        return entry.toString();
    }
}
