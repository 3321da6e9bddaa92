// Stand-in for the utility library's packing of short texts into a long.
package lansaren.anvil.util.codec;

/**
 * Packs a text of up to 10 characters into a long, 6 bits a character, the first character in
 * the highest used bits. The characters are '!' to '_' in ASCII: digits, upper-case letters and
 * most punctuation, each stored as its code minus 0x20, so 0 marks the end of the text.
 */
public final class AlphanumericCodec {

    public static final int MAX_LENGTH = 10;

    private static final int BITS = 6;
    private static final int FIRST_SHIFT = BITS * (MAX_LENGTH - 1);
    private static final char MIN_CHAR = '!';
    private static final char MAX_CHAR = '_';

    private AlphanumericCodec() {
    }

    public static long encode(CharSequence text) {
        final int length = text.length();
        if (length > MAX_LENGTH) {
            throw new IllegalArgumentException("Longer than " + MAX_LENGTH + " characters: " + text);
        }

        long value = 0;
        for (int i = 0; i < length; i++) {
            final char c = text.charAt(i);
            if (c < MIN_CHAR || c > MAX_CHAR) {
                throw new IllegalArgumentException("Unsupported character '" + c + "' in: " + text);
            }
            value |= (long) (c - ' ') << (FIRST_SHIFT - BITS * i);
        }
        return value;
    }

    /**
     * The text that {@link #encode} packed into the value.
     */
    public static String decode(long value) {
        final StringBuilder text = new StringBuilder(MAX_LENGTH);
        for (int shift = FIRST_SHIFT; shift >= 0; shift -= BITS) {
            final int code = (int) (value >>> shift) & 0x3F;
            if (code == 0) {
                break;
            }
            text.append((char) (code + ' '));
        }
        return text.toString();
    }
}
