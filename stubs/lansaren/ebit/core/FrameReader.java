// Stand-in for the transport library's framing of a TCP stream: the receive side.
package lansaren.ebit.core;

import lansaren.anvil.util.buffer.AtomicBuffer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import static lansaren.ebit.core.FrameWriter.BYTE_ORDER;
import static lansaren.ebit.core.FrameWriter.HEADER_LENGTH;

/**
 * Collects the bytes of one socket and cuts them into the frames that {@link FrameWriter} writes.
 * A frame must fit in the buffer as a whole.
 */
public final class FrameReader {

    @FunctionalInterface
    public interface Handler {

        /**
         * Gets the body at {@code [offset, offset + length)} of the buffer. false keeps the frame
         * and stops the poll; it comes again on the next one.
         */
        boolean onFrame(int type, AtomicBuffer buffer, int offset, int length);
    }

    private final byte[] array;
    private final AtomicBuffer buffer;
    private final ByteBuffer bytes;

    public FrameReader(int capacity) {
        this.array = new byte[capacity];
        this.buffer = new AtomicBuffer(array);
        this.bytes = ByteBuffer.wrap(array);
    }

    /**
     * Reads what the socket has without blocking: the byte count, or -1 at the end of the stream.
     */
    public int read(SocketChannel channel) throws IOException {
        return channel.read(bytes);
    }

    /**
     * Hands the complete frames read so far to the handler and returns how many it took.
     *
     * @throws IllegalStateException if a frame cannot fit in the buffer.
     */
    public int poll(Handler handler) {
        final int end = bytes.position();
        int offset = 0;
        int frames = 0;

        while (end - offset >= HEADER_LENGTH) {
            final int length = buffer.getInt(offset, BYTE_ORDER);
            if (length < 0 || length > array.length - HEADER_LENGTH) {
                throw new IllegalStateException("Frame of " + length + " bytes does not fit in " + array.length);
            }

            if (end - offset < HEADER_LENGTH + length ||
                !handler.onFrame(buffer.getInt(offset + 4, BYTE_ORDER), buffer, offset + HEADER_LENGTH, length)) {
                break;
            }

            offset += HEADER_LENGTH + length;
            frames++;
        }

        if (offset > 0) {
            System.arraycopy(array, offset, array, 0, end - offset);
            bytes.position(end - offset);
        }

        return frames;
    }

    public void clear() {
        bytes.clear();
    }
}
