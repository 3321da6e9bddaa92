// Stand-in for the FIX engine's writable error control response.
package lansaren.efix.control.message;

public final class MutableErrorControlResponse implements ErrorControlResponse {

    private long connectionId;
    private long correlationId;
    private CharSequence error;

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

    @Override
    public CharSequence getError() {
        return error;
    }

    /**
     * Keeps the reference, not a copy.
     */
    public void setError(CharSequence error) {
        this.error = error;
    }
}
