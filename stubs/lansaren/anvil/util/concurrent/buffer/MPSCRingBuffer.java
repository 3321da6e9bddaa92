// Stand-in for the utility library's many-producer, one-consumer ring buffer.
package lansaren.anvil.util.concurrent.buffer;

import org.agrona.concurrent.ringbuffer.ManyToOneRingBuffer;

/**
 * Any number of threads may write; one thread reads. The capacity is a power of two.
 */
public class MPSCRingBuffer extends AgronaRingBuffer {

    public MPSCRingBuffer(int capacity) {
        super(capacity, ManyToOneRingBuffer::new);
    }
}
