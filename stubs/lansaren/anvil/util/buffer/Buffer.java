// Stand-in for the utility library's read-only buffer view.
package lansaren.anvil.util.buffer;

import java.nio.ByteOrder;

/**
 * Read access to a range of bytes. Indexes are absolute positions in the buffer.
 */
public interface Buffer {

    int capacity();

    byte getByte(int index);

    /**
     * A boolean takes one byte: zero is false, anything else true.
     */
    boolean getBool(int index);

    short getShort(int index, ByteOrder order);

    int getInt(int index, ByteOrder order);

    /**
     * Reads in the platform's native order.
     */
    long getLong(int index);

    long getLong(int index, ByteOrder order);
}
