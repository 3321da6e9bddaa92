// Stand-in for the transport library's endpoint session, the client end of a gateway connection.
package lansaren.ebit.endpoint.session;

import lansaren.anvil.util.buffer.AtomicBuffer;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.ebit.core.FrameReader;
import lansaren.ebit.core.FrameWriter;
import lansaren.ebit.core.message.LogonRequest;
import org.agrona.CloseHelper;
import org.agrona.DirectBuffer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.channels.SocketChannel;

/**
 * Connects to a gateway and logs on, then exchanges application frames. Everything runs in
 * {@link #poll()} on one thread, without blocking; a dropped or failed connection is made again on
 * a later poll until {@link #signalToClose()}, which may come from any thread.
 */
public abstract class Session {

    protected final String host;
    protected final int port;
    /**
     * How long one connect attempt may take, in ms.
     */
    protected final long connectTimeout;
    protected SessionStatus status = SessionStatus.SOCKET_DISCONNECTED;

    private final SessionContext context;
    private final FrameReader reader;
    private final FrameWriter writer;
    private final FrameReader.Handler frameHandler = this::onFrame;
    /**
     * The body handed to onAppMessage: a view of exactly one frame body.
     */
    private final AtomicBuffer body = new AtomicBuffer(new byte[0]);

    private SocketChannel channel;
    private long connectDeadline;
    private volatile boolean closeSignalled;
    private volatile boolean readyToClose;

    protected Session(SessionContext context) {
        this.context = context;
        this.host = context.host;
        this.port = context.port;
        this.connectTimeout = context.connectTimeout;
        this.reader = new FrameReader(context.receiveBufferSize);
        this.writer = new FrameWriter(context.sendBufferSize);
    }

    public boolean isReadyToClose() {
        return readyToClose;
    }

    /**
     * Asks the session to close; the next poll closes the socket and makes it ready to close.
     */
    public void signalToClose() {
        closeSignalled = true;
    }

    /**
     * Connects, logs on, reads and flushes as far as it can without blocking. Failures go to
     * onException and drop the connection. Returns the work done.
     */
    public int poll() {
        if (closeSignalled) {
            if (!readyToClose) {
                disconnect();
                readyToClose = true;
            }
            return 0;
        }

        int work = 0;
        try {
            switch (status) {
                case SOCKET_DISCONNECTED:
                    connect();
                    break;
                case SOCKET_CONNECTING:
                    finishConnect();
                    break;
                default:
                    work += receive();
            }
        } catch (Throwable e) {
            disconnect();
            onException(e);
        }

        return work + pollOutboundMessages();
    }

    /**
     * Closes the socket, forgets unread and unsent bytes, and moves to SOCKET_DISCONNECTED.
     */
    public void disconnect() {
        CloseHelper.quietClose(channel);
        channel = null;
        reader.clear();
        writer.clear();

        if (status != SessionStatus.SOCKET_DISCONNECTED) {
            updateStatus(SessionStatus.SOCKET_DISCONNECTED);
        }
    }

    /**
     * Queues one frame for the next flush. false when not logged on or when the send buffer has no
     * room yet.
     */
    public boolean sendMessage(int type, Buffer body, int offset, int length) {
        if (status != SessionStatus.SESSION_CONNECTED) {
            return false;
        }

        final int at = writer.claim(type, length);
        if (at < 0) {
            return false;
        }

        writer.buffer().putBytes(at, (DirectBuffer) body, offset, length);
        writer.commit();
        return true;
    }

    /**
     * Writes queued frames without blocking; returns 1 if anything went out.
     */
    protected int pollOutboundMessages() {
        if (status != SessionStatus.SOCKET_CONNECTED && status != SessionStatus.SESSION_CONNECTED) {
            return 0;
        }

        try {
            return writer.flush(channel) > 0 ? 1 : 0;
        } catch (IOException e) {
            disconnect();
            onException(e);
            return 0;
        }
    }

    /**
     * Gets every failure, after the connection is dropped. Does nothing by default.
     */
    protected void onException(Throwable e) {
    }

    /**
     * Gets every status change. Does nothing by default.
     */
    protected void onStatusUpdate(SessionStatus previous, SessionStatus next) {
    }

    /**
     * Gets each application frame; the body spans {@code [0, capacity())} and is only valid
     * during the call. false keeps the message, which comes again on the next poll.
     */
    protected abstract boolean onAppMessage(int type, Buffer body);

    private void connect() throws IOException {
        channel = SocketChannel.open();
        channel.configureBlocking(false);
        channel.setOption(StandardSocketOptions.TCP_NODELAY, true);
        channel.setOption(StandardSocketOptions.SO_SNDBUF, context.socketSendBufferSize);
        channel.setOption(StandardSocketOptions.SO_RCVBUF, context.socketReceiveBufferSize);

        connectDeadline = System.currentTimeMillis() + connectTimeout;
        updateStatus(SessionStatus.SOCKET_CONNECTING);

        if (channel.connect(new InetSocketAddress(host, port))) {
            logon();
        }
    }

    private void finishConnect() throws IOException {
        if (channel.finishConnect()) {
            logon();
        } else if (System.currentTimeMillis() > connectDeadline) {
            throw new SessionException("Can't connect to " + host + ":" + port + " in " + connectTimeout + " ms");
        }
    }

    private void logon() {
        final int at = writer.claim(LogonRequest.MESSAGE_TYPE, LogonRequest.LENGTH);
        writer.buffer().putLong(at, context.applicationId, FrameWriter.BYTE_ORDER);
        writer.buffer().putInt(at + 8, context.applicationVersion, FrameWriter.BYTE_ORDER);
        writer.commit();

        updateStatus(SessionStatus.SOCKET_CONNECTED);
    }

    private int receive() throws IOException {
        final int read = reader.read(channel);
        final int work = reader.poll(frameHandler);

        if (read < 0) {
            if (status != SessionStatus.SESSION_CONNECTED) {
                throw new SessionException("Logon to " + host + ":" + port + " was refused");
            }
            disconnect();
        }

        return work;
    }

    private boolean onFrame(int type, AtomicBuffer buffer, int offset, int length) {
        if (status == SessionStatus.SESSION_CONNECTED) {
            body.wrap(buffer, offset, length);
            return onAppMessage(type, body);
        }

        if (type != LogonRequest.RESPONSE_MESSAGE_TYPE) {
            throw new SessionException("Frame of type " + type + " came before the logon answer");
        }

        updateStatus(SessionStatus.SESSION_CONNECTED);
        return true;
    }

    private void updateStatus(SessionStatus next) {
        final SessionStatus previous = status;
        status = next;
        onStatusUpdate(previous, next);
    }
}
