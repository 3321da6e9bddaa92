// Stand-in for the utility library's base of single-message decoders.
package lansaren.anvil.util.codec;

import lansaren.anvil.util.buffer.Buffer;

/**
 * Decodes one message type into a reused object, the one given to the constructor.
 */
public abstract class MonoDecoder<T> {

    private final int messageType;
    private final T object;

    protected MonoDecoder(int messageType, T object) {
        this.messageType = messageType;
        this.object = object;
    }

    public int getMessageType() {
        return messageType;
    }

    public T getObject() {
        return object;
    }

    /**
     * Decodes into {@link #getObject()} and returns it, so the result is overwritten by the next
     * decode.
     */
    public T decode(Buffer buffer, int offset) {
        decode(object, buffer, offset);
        return object;
    }

    public abstract T newObject();

    /**
     * Returns the end position of the decoded message.
     */
    public abstract int decode(T object, Buffer buffer, int offset);

    public int decode(T object, Buffer buffer, int offset, int journalVersion) {
        return decode(object, buffer, offset);
    }
}
