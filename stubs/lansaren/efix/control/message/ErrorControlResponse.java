// Stand-in for the FIX engine's answer that a control request failed.
package lansaren.efix.control.message;

/**
 * Carries back the connection id and correlation id of the request it answers, and why it failed.
 * Written as control record type {@value #MESSAGE_TYPE}.
 */
public interface ErrorControlResponse {

    int MESSAGE_TYPE = 2;

    long getConnectionId();

    long getCorrelationId();

    /**
     * One byte per char on the wire, so only ASCII text survives the queue unchanged.
     */
    CharSequence getError();
}
