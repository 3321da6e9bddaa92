// Stand-in for the FIX engine's decoder of the session enable request.
package lansaren.efix.control.message;

public final class SessionEnableRequestDecoder extends SessionRequestDecoder<MutableSessionEnableRequest> {

    public SessionEnableRequestDecoder() {
        super(MutableSessionEnableRequest.MESSAGE_TYPE, new MutableSessionEnableRequest());
    }

    @Override
    public MutableSessionEnableRequest newObject() {
        return new MutableSessionEnableRequest();
    }
}
