// Stand-in for the FIX engine's encoder of the session disconnect request.
package lansaren.efix.control.message;

/**
 * The request is the common block only.
 */
public final class SessionDisconnectRequestEncoder extends SessionRequestEncoder<MutableSessionDisconnectRequest> {

    public static final SessionDisconnectRequestEncoder INSTANCE = new SessionDisconnectRequestEncoder();

    private SessionDisconnectRequestEncoder() {
        super(MutableSessionDisconnectRequest.MESSAGE_TYPE);
    }
}
