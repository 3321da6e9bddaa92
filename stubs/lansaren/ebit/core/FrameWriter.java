// Stand-in for the transport library's framing of a TCP stream: the send side.
package lansaren.ebit.core;

import lansaren.anvil.util.buffer.AtomicBuffer;
import org.agrona.BitUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/**
 * Queues frames for one socket. A frame is {@code [int body length][int message type][body]}, the
 * header in {@link #BYTE_ORDER}. Frames sit back to back from offset 0, and flush writes from the
 * front.
 */
public final class FrameWriter {

    public static final int HEADER_LENGTH = 8;
    public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    /**
     * Bodies are written at positions aligned to this, because some encoders pad to absolute
     * boundaries and only size the body correctly when it starts on one.
     */
    private static final int BODY_ALIGNMENT = 8;

    private final byte[] array;
    private final AtomicBuffer buffer;
    private final ByteBuffer bytes;

    /**
     * End of the queued frames.
     */
    private int limit;
    private int claimedBody;
    private int claimedLength;

    public FrameWriter(int capacity) {
        this.array = new byte[capacity];
        this.buffer = new AtomicBuffer(array);
        this.bytes = ByteBuffer.wrap(array);
    }

    public AtomicBuffer buffer() {
        return buffer;
    }

    /**
     * Writes the header of a frame and returns the 8-aligned offset in {@link #buffer()} where its
     * body goes, or -1 when the frame does not fit. {@link #commit()} then queues the frame.
     */
    public int claim(int type, int length) {
        final int body = BitUtil.align(limit + HEADER_LENGTH, BODY_ALIGNMENT);
        if (body + length > array.length) {
            return -1;
        }

        buffer.putInt(limit, length, BYTE_ORDER);
        buffer.putInt(limit + 4, type, BYTE_ORDER);
        claimedBody = body;
        claimedLength = length;
        return body;
    }

    /**
     * Queues the claimed frame, moving its body right after the header if alignment put it
     * further along.
     */
    public void commit() {
        final int start = limit + HEADER_LENGTH;
        if (claimedBody != start) {
            System.arraycopy(array, claimedBody, array, start, claimedLength);
        }
        limit = start + claimedLength;
    }

    /**
     * Writes what the socket takes without blocking and returns the number of bytes written.
     */
    public int flush(SocketChannel channel) throws IOException {
        if (limit == 0) {
            return 0;
        }

        bytes.limit(limit).position(0);
        final int written = channel.write(bytes);
        System.arraycopy(array, written, array, 0, limit - written);
        limit -= written;
        return written;
    }

    public void clear() {
        limit = 0;
    }
}
