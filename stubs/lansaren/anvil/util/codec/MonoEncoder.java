// Stand-in for the utility library's base of single-message encoders.
package lansaren.anvil.util.codec;

import lansaren.anvil.util.buffer.MutableBuffer;

import java.nio.ByteOrder;

/**
 * Encodes one message type. size and encode return end positions, not lengths.
 */
public abstract class MonoEncoder<T> {

    public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    private final int messageType;

    protected MonoEncoder(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * The encoded length of the message: its end position when encoded from offset 0.
     */
    public int size(T message) {
        return size(message, 0);
    }

    public abstract int size(T message, int offset);

    public abstract int encode(T message, MutableBuffer buffer, int offset);

    /**
     * Encodes for a journal version; without a versioned layout it is the plain encode.
     */
    public int encode(T message, MutableBuffer buffer, int offset, int journalVersion) {
        return encode(message, buffer, offset);
    }
}
