// Stand-in for the utility library's one-producer, one-consumer ring buffer.
package lansaren.anvil.util.concurrent.buffer;

import org.agrona.concurrent.ringbuffer.OneToOneRingBuffer;

/**
 * One thread writes and one thread reads. The capacity is a power of two.
 */
public class SPSCRingBuffer extends AgronaRingBuffer {

    public SPSCRingBuffer(int capacity) {
        super(capacity, OneToOneRingBuffer::new);
    }
}
