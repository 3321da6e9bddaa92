// Stand-in for the FIX engine's decoder of the session disconnect request.
package lansaren.efix.control.message;

public final class SessionDisconnectRequestDecoder extends SessionRequestDecoder<MutableSessionDisconnectRequest> {

    public SessionDisconnectRequestDecoder() {
        super(MutableSessionDisconnectRequest.MESSAGE_TYPE, new MutableSessionDisconnectRequest());
    }

    @Override
    public MutableSessionDisconnectRequest newObject() {
        return new MutableSessionDisconnectRequest();
    }
}
