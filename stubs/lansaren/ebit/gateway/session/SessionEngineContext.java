// Stand-in for the transport library's settings handed to a gateway's session engine.
package lansaren.ebit.gateway.session;

/**
 * What the engine's sessions need from the gateway's settings.
 */
public class SessionEngineContext {

    final int senderBufferSize;

    public SessionEngineContext(int senderBufferSize) {
        this.senderBufferSize = senderBufferSize;
    }
}
