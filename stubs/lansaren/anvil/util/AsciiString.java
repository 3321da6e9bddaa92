// Stand-in for the utility library's immutable one-byte-a-char string.
package lansaren.anvil.util;

/**
 * An immutable copy of a character sequence.
 */
public final class AsciiString implements CharSequence {

    private final String value;

    private AsciiString(String value) {
        this.value = value;
    }

    /**
     * Copies the text; null gives null.
     */
    public static AsciiString of(CharSequence value) {
        return value == null ? null : new AsciiString(value.toString());
    }

    @Override
    public int length() {
        return value.length();
    }

    @Override
    public char charAt(int index) {
        return value.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return value.subSequence(start, end);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof CharSequence && CharSequenceUtil.equals(this, (CharSequence) object);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
