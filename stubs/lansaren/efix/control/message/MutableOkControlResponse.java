// Stand-in for the FIX engine's writable OK control response.
package lansaren.efix.control.message;

public final class MutableOkControlResponse implements OkControlResponse {

    private long connectionId;
    private long correlationId;

    @Override
    public long getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(long connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public long getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(long correlationId) {
        this.correlationId = correlationId;
    }
}
