// Stand-in for the FIX engine's request to disconnect a session.
package lansaren.efix.control.message;

/**
 * Asks the component to disconnect a session. Written as control record type {@value #MESSAGE_TYPE}.
 */
public final class MutableSessionDisconnectRequest extends MutableSessionRequest {

    public static final int MESSAGE_TYPE = 5;
}
