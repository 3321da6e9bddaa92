// Stand-in for the utility library's ring buffers: the adapter that both hand on to Agrona.
package lansaren.anvil.util.concurrent.buffer;

import lansaren.anvil.util.buffer.AtomicBuffer;
import lansaren.anvil.util.buffer.Buffer;
import org.agrona.DirectBuffer;
import org.agrona.concurrent.ControlledMessageHandler.Action;
import org.agrona.concurrent.ringbuffer.RecordDescriptor;
import org.agrona.concurrent.ringbuffer.RingBufferDescriptor;

import java.nio.ByteBuffer;
import java.util.function.Function;

/**
 * Serves the RingBuffer interface from an Agrona ring buffer over this class's own memory, the
 * given capacity plus Agrona's trailer. Agrona speaks in body indexes, this interface in record
 * offsets, 8 bytes apart.
 */
abstract class AgronaRingBuffer implements RingBuffer {

    private final AtomicBuffer buffer;
    private final org.agrona.concurrent.ringbuffer.RingBuffer ring;

    AgronaRingBuffer(int capacity, Function<AtomicBuffer, org.agrona.concurrent.ringbuffer.RingBuffer> factory) {
        this.buffer = new AtomicBuffer(ByteBuffer.allocateDirect(capacity + RingBufferDescriptor.TRAILER_LENGTH));
        this.ring = factory.apply(buffer);
    }

    @Override
    public int claim(int messageType, int length) {
        final int index = ring.tryClaim(messageType, length);
        return index < 0 ? -1 : index - RecordDescriptor.HEADER_LENGTH;
    }

    @Override
    public void commit(int recordOffset) {
        ring.commit(recordOffset + RecordDescriptor.HEADER_LENGTH);
    }

    @Override
    public AtomicBuffer buffer() {
        return buffer;
    }

    @Override
    public int read(MessageHandler handler, int limit) {
        return ring.read((type, ignored, index, length) -> handler.onMessage(type, buffer, index, length), limit);
    }

    @Override
    public int controlledRead(ControlledMessageHandler handler) {
        return ring.controlledRead((type, ignored, index, length) ->
                handler.onMessage(type, buffer, index, length) == ControlAction.ABORT ? Action.ABORT : Action.CONTINUE);
    }

    @Override
    public boolean write(int messageType, Buffer src, int offset, int length) {
        return ring.write(messageType, (DirectBuffer) src, offset, length);
    }
}
