// Stand-in for the transport library's settings of a listening gateway.
package lansaren.ebit.gateway;

import lansaren.ebit.gateway.session.SessionEngine;
import lansaren.ebit.gateway.session.SessionEngineContext;

import java.util.function.Function;

/**
 * What a {@link Gateway} listens on, whom it lets in and how big its buffers are. Sizes are in
 * bytes.
 */
public class GatewayContext {

    final String name;
    long applicationId;
    int applicationVersion;
    String host;
    int port;
    int receiverBufferSize = 64 * 1024;
    int socketReceiveBufferSize = 64 * 1024;
    int senderBufferSize = 64 * 1024;
    int socketSendBufferSize = 64 * 1024;
    Function<SessionEngineContext, SessionEngine<?>> sessionEngineFactory;

    /**
     * The name only appears in log lines.
     */
    public GatewayContext(String name) {
        this.name = name;
    }

    /**
     * Only endpoints that log on with this application id and {@link #setApplicationVersion
     * version} are let in.
     */
    public void setApplicationId(long applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationVersion(int applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Per connection; an incoming frame must fit in it.
     */
    public void setReceiverBufferSize(int receiverBufferSize) {
        this.receiverBufferSize = receiverBufferSize;
    }

    public void setSocketReceiveBufferSize(int socketReceiveBufferSize) {
        this.socketReceiveBufferSize = socketReceiveBufferSize;
    }

    /**
     * Per session; a session whose unsent frames would overflow it is disconnected.
     */
    public void setSenderBufferSize(int senderBufferSize) {
        this.senderBufferSize = senderBufferSize;
    }

    public void setSocketSendBufferSize(int socketSendBufferSize) {
        this.socketSendBufferSize = socketSendBufferSize;
    }

    /**
     * Builds the gateway's one session engine, once, in the gateway's constructor.
     */
    public void setSessionEngineFactory(Function<SessionEngineContext, SessionEngine<?>> sessionEngineFactory) {
        this.sessionEngineFactory = sessionEngineFactory;
    }
}
