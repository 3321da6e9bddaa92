// Stand-in for the transport library's gateway-side session of one logged-on connection.
package lansaren.ebit.gateway.session;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ebit.core.FrameWriter;
import lansaren.ebit.core.message.LogonRequest;
import org.agrona.CloseHelper;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * One connection after its logon. Frames sent are queued in a buffer of the gateway's sender
 * buffer size and written out by the gateway's {@link #flush()} calls. Used on the gateway's
 * worker thread only.
 */
public abstract class Session {

    private final FrameWriter writer;
    private SocketChannel channel;

    protected long connectionId;

    protected Session(SessionContext context) {
        this.writer = new FrameWriter(context.engine.context.senderBufferSize);
    }

    /**
     * Binds the session to its socket and queues the logon answer.
     */
    void attach(long connectionId, SocketChannel channel) {
        this.connectionId = connectionId;
        this.channel = channel;

        writer.claim(LogonRequest.RESPONSE_MESSAGE_TYPE, 0);
        writer.commit();
    }

    /**
     * True while the socket is open.
     */
    public boolean canSendMessage() {
        return channel != null && channel.isOpen();
    }

    /**
     * Queues one frame of the encoder's type. Closes the connection when the send buffer has no
     * room for it; does nothing when the connection is already gone.
     */
    protected <M> void sendOrDisconnect(M message, MonoEncoder<M> encoder) {
        if (!canSendMessage()) {
            return;
        }

        final int offset = writer.claim(encoder.getMessageType(), encoder.size(message));
        if (offset < 0) {
            CloseHelper.quietClose(channel);
            return;
        }

        encoder.encode(message, writer.buffer(), offset);
        writer.commit();
    }

    /**
     * Gets each application frame; the body is {@code [offset, offset + length)} of the buffer and
     * is only valid during the call.
     */
    protected abstract void onAppMessage(int type, Buffer body, int offset, int length);

    /**
     * Called by the gateway for each frame after the logon. Exceptions from the handler pass
     * through.
     */
    public void onFrame(int type, Buffer body, int offset, int length) {
        onAppMessage(type, body, offset, length);
    }

    /**
     * Called by the gateway: writes queued frames without blocking and returns the bytes written.
     */
    public int flush() throws IOException {
        return canSendMessage() ? writer.flush(channel) : 0;
    }
}
