// Stand-in for the transport library's error of an endpoint session's own making.
package lansaren.ebit.endpoint.session;

/**
 * A failure the session detects itself, as opposed to one of the socket: a connect timeout or a
 * refused logon.
 */
public class SessionException extends RuntimeException {

    public SessionException(String message) {
        super(message);
    }
}
