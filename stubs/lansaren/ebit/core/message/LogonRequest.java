// Stand-in for the transport library's logon request, the first frame of every connection.
package lansaren.ebit.core.message;

/**
 * The endpoint's logon: a frame of {@link #MESSAGE_TYPE} whose {@link #LENGTH}-byte body is
 * {@code [long applicationId][int applicationVersion]}. A gateway that accepts it answers with an
 * empty frame of {@link #RESPONSE_MESSAGE_TYPE}; one that does not closes the connection.
 * Both types are outside the range of application messages.
 */
public interface LogonRequest {

    int MESSAGE_TYPE = 101;
    int RESPONSE_MESSAGE_TYPE = 102;
    int LENGTH = 12;

    long applicationId();

    int applicationVersion();
}
