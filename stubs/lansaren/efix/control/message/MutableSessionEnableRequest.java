// Stand-in for the FIX engine's request to enable a session.
package lansaren.efix.control.message;

/**
 * Asks the component to enable a session. Written as control record type {@value #MESSAGE_TYPE}.
 */
public final class MutableSessionEnableRequest extends MutableSessionRequest {

    public static final int MESSAGE_TYPE = 3;
}
