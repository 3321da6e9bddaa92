// Stand-in for the transport library's settings of an endpoint session.
package lansaren.ebit.endpoint.session;

/**
 * Where an endpoint session connects, how it logs on and how big its buffers are. Sizes are in
 * bytes; each setter returns this context.
 */
public class SessionContext {

    String host;
    int port;
    /**
     * How long one connect attempt may take, in ms.
     */
    final long connectTimeout = 5_000;
    int receiveBufferSize = 64 * 1024;
    int sendBufferSize = 64 * 1024;
    int socketReceiveBufferSize = 64 * 1024;
    int socketSendBufferSize = 64 * 1024;
    long applicationId;
    int applicationVersion;

    public SessionContext host(String host) {
        this.host = host;
        return this;
    }

    public SessionContext port(int port) {
        this.port = port;
        return this;
    }

    /**
     * An incoming frame must fit in it.
     */
    public SessionContext receiveBufferSize(int receiveBufferSize) {
        this.receiveBufferSize = receiveBufferSize;
        return this;
    }

    /**
     * An outgoing frame must fit in it.
     */
    public SessionContext sendBufferSize(int sendBufferSize) {
        this.sendBufferSize = sendBufferSize;
        return this;
    }

    public SessionContext socketReceiveBufferSize(int socketReceiveBufferSize) {
        this.socketReceiveBufferSize = socketReceiveBufferSize;
        return this;
    }

    public SessionContext socketSendBufferSize(int socketSendBufferSize) {
        this.socketSendBufferSize = socketSendBufferSize;
        return this;
    }

    /**
     * Sent in the logon; the gateway must expect the same id and version.
     */
    public SessionContext applicationId(long applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public SessionContext applicationVersion(int applicationVersion) {
        this.applicationVersion = applicationVersion;
        return this;
    }
}
