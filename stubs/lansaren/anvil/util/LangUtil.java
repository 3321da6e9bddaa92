// Stand-in for the utility library's language helpers.
package lansaren.anvil.util;

public final class LangUtil {

    private LangUtil() {
    }

    /**
     * Throws the given throwable as it is, checked or not, without wrapping it.
     */
    public static void rethrowUnchecked(Throwable throwable) {
        LangUtil.<RuntimeException>rethrow(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
