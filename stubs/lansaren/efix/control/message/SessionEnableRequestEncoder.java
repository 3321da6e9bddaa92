// Stand-in for the FIX engine's encoder of the session enable request.
package lansaren.efix.control.message;

/**
 * The request is the common block only.
 */
public final class SessionEnableRequestEncoder extends SessionRequestEncoder<MutableSessionEnableRequest> {

    public static final SessionEnableRequestEncoder INSTANCE = new SessionEnableRequestEncoder();

    private SessionEnableRequestEncoder() {
        super(MutableSessionEnableRequest.MESSAGE_TYPE);
    }
}
