// Stand-in for the FIX engine's decoder of the session disable request.
package lansaren.efix.control.message;

public final class SessionDisableRequestDecoder extends SessionRequestDecoder<MutableSessionDisableRequest> {

    public SessionDisableRequestDecoder() {
        super(MutableSessionDisableRequest.MESSAGE_TYPE, new MutableSessionDisableRequest());
    }

    @Override
    public MutableSessionDisableRequest newObject() {
        return new MutableSessionDisableRequest();
    }
}
