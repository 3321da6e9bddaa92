// Stand-in for the utility library's view of one-byte chars in a buffer.
package lansaren.anvil.util;

import lansaren.anvil.util.buffer.Buffer;

/**
 * A character sequence over bytes in a buffer, one byte a char. It copies nothing, so it changes
 * when the buffer does.
 */
public final class AsciiStringFlyweight implements CharSequence {

    private Buffer buffer;
    private int offset;
    private int length;

    public AsciiStringFlyweight() {
    }

    public void wrap(Buffer buffer, int offset, int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int length() {
        return length;
    }

    @Override
    public char charAt(int index) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(index);
        }
        return (char) (buffer.getByte(offset + index) & 0xFF);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return toString().substring(start, end);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof CharSequence && CharSequenceUtil.equals(this, (CharSequence) object);
    }

    @Override
    public int hashCode() {
        return CharSequenceUtil.hashCode(this);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(charAt(i));
        }
        return builder.toString();
    }
}
