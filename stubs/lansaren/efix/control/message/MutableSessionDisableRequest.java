// Stand-in for the FIX engine's request to disable a session.
package lansaren.efix.control.message;

/**
 * Asks the component to disable a session. Written as control record type {@value #MESSAGE_TYPE}.
 */
public final class MutableSessionDisableRequest extends MutableSessionRequest {

    public static final int MESSAGE_TYPE = 4;
}
