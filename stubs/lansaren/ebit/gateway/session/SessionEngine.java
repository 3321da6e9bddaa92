// Stand-in for the transport library's gateway session engine, which makes a session per connection.
package lansaren.ebit.gateway.session;

import lansaren.ebit.core.message.LogonRequest;
import org.agrona.collections.Long2ObjectHashMap;

import java.nio.channels.SocketChannel;

/**
 * Makes and tracks the sessions of a gateway's logged-on connections. Used on the gateway's
 * worker thread only.
 */
public abstract class SessionEngine<S extends Session> {

    /**
     * Sessions by connection id, a map with a defaulting primitive get.
     */
    public static class SessionMap<V> extends Long2ObjectHashMap<V> {

        public V get(long key, V defaultValue) {
            return getOrDefault(key, defaultValue);
        }
    }

    /**
     * Holds a session from its logon until its connection goes.
     */
    protected final SessionMap<S> sessionByConnectionId = new SessionMap<>();

    final SessionEngineContext context;

    protected SessionEngine(SessionEngineContext context) {
        this.context = context;
    }

    /**
     * Returns a new session for a connection whose logon was accepted.
     */
    protected abstract S assignSessionForConnection(long connectionId, int remoteIp, LogonRequest logonRequest);

    /**
     * Called by the gateway after a good logon: makes the session, binds it to the socket, queues
     * the logon answer and registers the session.
     */
    public Session openSession(long connectionId, int remoteIp, LogonRequest logonRequest, SocketChannel channel) {
        final S session = assignSessionForConnection(connectionId, remoteIp, logonRequest);
        session.attach(connectionId, channel);
        sessionByConnectionId.put(connectionId, session);
        return session;
    }

    /**
     * Called by the gateway when a connection goes.
     */
    public void closeSession(long connectionId) {
        sessionByConnectionId.remove(connectionId);
    }
}
