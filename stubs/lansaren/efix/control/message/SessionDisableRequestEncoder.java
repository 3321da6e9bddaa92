// Stand-in for the FIX engine's encoder of the session disable request.
package lansaren.efix.control.message;

/**
 * The request is the common block only.
 */
public final class SessionDisableRequestEncoder extends SessionRequestEncoder<MutableSessionDisableRequest> {

    public static final SessionDisableRequestEncoder INSTANCE = new SessionDisableRequestEncoder();

    private SessionDisableRequestEncoder() {
        super(MutableSessionDisableRequest.MESSAGE_TYPE);
    }
}
