// Stand-in for the utility library's bit helpers.
package lansaren.anvil.util;

public final class BitUtil {

    private BitUtil() {
    }

    /**
     * Rounds value up to the next multiple of alignment, which is a power of two.
     */
    public static int align(int value, int alignment) {
        return (value + alignment - 1) & -alignment;
    }
}
