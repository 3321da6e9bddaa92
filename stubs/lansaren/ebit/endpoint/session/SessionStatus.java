// Stand-in for the transport library's states of an endpoint session.
package lansaren.ebit.endpoint.session;

/**
 * An endpoint session goes through these in order and drops back to SOCKET_DISCONNECTED when the
 * connection goes.
 */
public enum SessionStatus {
    SOCKET_DISCONNECTED,
    SOCKET_CONNECTING,
    /**
     * The socket is up and the logon sent, but not yet answered.
     */
    SOCKET_CONNECTED,
    SESSION_CONNECTED
}
