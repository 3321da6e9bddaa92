// Stand-in for the utility library's buffer over heap or direct memory; it hands on to Agrona.
package lansaren.anvil.util.buffer;

import org.agrona.concurrent.UnsafeBuffer;

import java.nio.ByteBuffer;

/**
 * Agrona's UnsafeBuffer seen through the utility library's buffer interfaces. The inherited
 * getters and putters already fit; a boolean is one byte.
 */
public class AtomicBuffer extends UnsafeBuffer implements MutableBuffer {

    public AtomicBuffer(byte[] array) {
        super(array);
    }

    public AtomicBuffer(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public boolean getBool(int index) {
        return getByte(index) != 0;
    }

    @Override
    public void putBool(int index, boolean value) {
        putByte(index, (byte) (value ? 1 : 0));
    }
}
