// Stand-in for the transport library's TCP gateway, which accepts endpoints and runs their sessions.
package lansaren.ebit.gateway;

import lansaren.anvil.util.buffer.AtomicBuffer;
import lansaren.anvil.util.concurrent.Worker;
import lansaren.ebit.core.FrameReader;
import lansaren.ebit.core.FrameWriter;
import lansaren.ebit.core.message.LogonRequest;
import lansaren.ebit.gateway.session.Session;
import lansaren.ebit.gateway.session.SessionEngine;
import lansaren.ebit.gateway.session.SessionEngineContext;
import lansaren.gflog.Log;
import lansaren.gflog.LogFactory;
import org.agrona.CloseHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;

/**
 * Listens on the context's host and port and serves every connection from the worker thread,
 * without blocking. A connection must first log on with the context's application id and version;
 * then the session engine makes its session, which gets every later frame.
 */
public abstract class Gateway implements Worker {

    private static final Log LOG = LogFactory.getLog(Gateway.class);

    protected final SessionEngine<?> sessionEngine;

    private final GatewayContext context;
    private final ArrayList<Connection> connections = new ArrayList<>();

    private ServerSocketChannel server;
    private long lastConnectionId;
    private volatile boolean active = true;

    protected Gateway(GatewayContext context) {
        this.context = context;
        this.sessionEngine = context.sessionEngineFactory.apply(new SessionEngineContext(context.senderBufferSize));
    }

    /**
     * Binds the host and port; connections are accepted from the next doWork on.
     *
     * @throws UncheckedIOException if the address cannot be bound.
     */
    public void enable() {
        try {
            server = ServerSocketChannel.open();
            server.configureBlocking(false);
            server.setOption(StandardSocketOptions.SO_RCVBUF, context.socketReceiveBufferSize);
            server.bind(new InetSocketAddress(context.host, context.port));
        } catch (IOException e) {
            CloseHelper.quietClose(server);
            server = null;
            throw new UncheckedIOException(context.name + " can't listen on " + context.host + ":" + context.port, e);
        }
    }

    @Override
    public void onOpen() {
    }

    /**
     * Accepts a pending connection, then reads, dispatches and flushes every connection, and drops
     * those whose socket closed.
     */
    @Override
    public int doWork() {
        int work = accept();

        for (int i = connections.size() - 1; i >= 0; i--) {
            final Connection connection = connections.get(i);
            work += connection.poll();

            if (!connection.channel.isOpen()) {
                connection.close();
                connections.remove(i);
            }
        }

        return work;
    }

    /**
     * Closes every socket.
     */
    @Override
    public void onClose() {
        connections.forEach(Connection::close);
        connections.clear();
        CloseHelper.quietClose(server);
    }

    @Override
    public boolean active() {
        return active;
    }

    @Override
    public void deactivate() {
        active = false;
    }

    private int accept() {
        if (server == null) {
            return 0;
        }

        SocketChannel channel = null;
        try {
            channel = server.accept();
            if (channel == null) {
                return 0;
            }

            channel.configureBlocking(false);
            channel.setOption(StandardSocketOptions.TCP_NODELAY, true);
            channel.setOption(StandardSocketOptions.SO_SNDBUF, context.socketSendBufferSize);
            connections.add(new Connection(++lastConnectionId, channel, remoteIp(channel)));
        } catch (IOException e) {
            CloseHelper.quietClose(channel);
            LOG.warn("%s can't accept a connection: %s").with(context.name).with(String.valueOf(e.getMessage()));
        }

        return 1;
    }

    /**
     * The IPv4 address as an int, 0 for any other kind.
     */
    private static int remoteIp(SocketChannel channel) throws IOException {
        final byte[] address = ((InetSocketAddress) channel.getRemoteAddress()).getAddress().getAddress();
        return address.length == 4 ? ByteBuffer.wrap(address).getInt() : 0;
    }

    /**
     * One accepted socket. Until its logon it has no session; it is its own logon request.
     */
    private final class Connection implements LogonRequest, FrameReader.Handler {

        private final long id;
        private final SocketChannel channel;
        private final int remoteIp;
        private final FrameReader reader = new FrameReader(context.receiverBufferSize);

        private long applicationId;
        private int applicationVersion;
        private Session session;

        Connection(long id, SocketChannel channel, int remoteIp) {
            this.id = id;
            this.channel = channel;
            this.remoteIp = remoteIp;
        }

        @Override
        public long applicationId() {
            return applicationId;
        }

        @Override
        public int applicationVersion() {
            return applicationVersion;
        }

        /**
         * Any failure, including one thrown by the session's handler, closes the socket. A socket
         * that its session closed is left for doWork to drop.
         */
        int poll() {
            if (!channel.isOpen()) {
                return 0;
            }

            try {
                final int read = reader.read(channel);
                int work = reader.poll(this);

                if (session != null) {
                    work += session.flush();
                }

                if (read < 0) {
                    channel.close();
                }

                return work + (read != 0 ? 1 : 0);
            } catch (Exception e) {
                CloseHelper.quietClose(channel);
                LOG.warn("%s drops connection %s: %s").with(context.name).with(Long.toString(id)).with(String.valueOf(e));
                return 1;
            }
        }

        @Override
        public boolean onFrame(int type, AtomicBuffer buffer, int offset, int length) {
            if (session != null) {
                session.onFrame(type, buffer, offset, length);
                return true;
            }

            if (type == LogonRequest.MESSAGE_TYPE && length == LogonRequest.LENGTH) {
                applicationId = buffer.getLong(offset, FrameWriter.BYTE_ORDER);
                applicationVersion = buffer.getInt(offset + 8, FrameWriter.BYTE_ORDER);

                if (applicationId() == context.applicationId && applicationVersion() == context.applicationVersion) {
                    session = sessionEngine.openSession(id, remoteIp, this, channel);
                    return true;
                }
            }

            CloseHelper.quietClose(channel);
            LOG.warn("%s refuses connection %s: bad logon").with(context.name).with(Long.toString(id));
            return false;
        }

        void close() {
            CloseHelper.quietClose(channel);
            if (session != null) {
                sessionEngine.closeSession(id);
            }
        }
    }
}
