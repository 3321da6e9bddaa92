// Stand-in for the utility library's writable buffer view.
package lansaren.anvil.util.buffer;

import java.nio.ByteOrder;

/**
 * Write access to a range of bytes, the counterpart of {@link Buffer}'s getters.
 */
public interface MutableBuffer extends Buffer {

    void putBool(int index, boolean value);

    void putByte(int index, byte value);

    void putShort(int index, short value, ByteOrder order);

    void putInt(int index, int value, ByteOrder order);

    /**
     * Writes in the platform's native order, matching {@link Buffer#getLong(int)}.
     */
    void putLong(int index, long value);

    void putLong(int index, long value, ByteOrder order);
}
