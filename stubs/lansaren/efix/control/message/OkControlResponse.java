// Stand-in for the FIX engine's answer that a control request was applied.
package lansaren.efix.control.message;

/**
 * Carries back the connection id and correlation id of the request it answers. Written as control
 * record type {@value #MESSAGE_TYPE}.
 */
public interface OkControlResponse {

    int MESSAGE_TYPE = 1;

    long getConnectionId();

    long getCorrelationId();
}
