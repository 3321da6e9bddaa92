// Stand-in for the utility library's ring buffer of typed records.
package lansaren.anvil.util.concurrent.buffer;

import lansaren.anvil.util.buffer.AtomicBuffer;
import lansaren.anvil.util.buffer.Buffer;

/**
 * A queue of typed records in one buffer. Each record is an 8-byte header and its body.
 */
public interface RingBuffer {

    /**
     * Reserves a record and returns its offset; the body starts 8 bytes after it. Returns -1 when
     * the queue is full.
     */
    int claim(int messageType, int length);

    /**
     * Publishes the record claimed at the given offset.
     */
    void commit(int recordOffset);

    /**
     * The buffer the records live in.
     */
    AtomicBuffer buffer();

    /**
     * Hands at most limit records to the handler and returns how many were handled.
     */
    int read(MessageHandler handler, int limit);

    /**
     * Hands records to the handler until it aborts one, which stays for the next read.
     */
    int controlledRead(ControlledMessageHandler handler);

    /**
     * Copies a record in; false when the queue is full.
     */
    boolean write(int messageType, Buffer src, int offset, int length);
}
