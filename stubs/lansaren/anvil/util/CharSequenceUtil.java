// Stand-in for the utility library's CharSequence helpers.
package lansaren.anvil.util;

/**
 * Content equality and hashing of character sequences of any class; null is allowed.
 */
public final class CharSequenceUtil {

    private CharSequenceUtil() {
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == null || b == null) {
            return a == b;
        }
        return CharSequence.compare(a, b) == 0;
    }

    /**
     * The same as String.hashCode for the same characters; 0 for null.
     */
    public static int hashCode(CharSequence value) {
        if (value == null) {
            return 0;
        }
        int hash = 0;
        for (int i = 0; i < value.length(); i++) {
            hash = 31 * hash + value.charAt(i);
        }
        return hash;
    }
}
