// Stand-in for the collections library's list helpers.
package lansaren.util.collections;

import lansaren.util.collections.generated.ObjectArrayList;
import lansaren.util.collections.generated.ObjectList;

import java.util.Objects;
import java.util.function.Function;

/**
 * Copy, equality and hashing of object lists; each takes null.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * A new list holding the copier's copy of each element; null gives null.
     */
    public static <T> ObjectList<T> copy(ObjectList<T> list, Function<? super T, ? extends T> copier) {
        if (list == null) {
            return null;
        }

        final ObjectArrayList<T> copy = new ObjectArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            copy.add(copier.apply(list.getObjectNoRangeCheck(i)));
        }
        return copy;
    }

    /**
     * Equal when both are null, or both have equal elements in the same order.
     */
    public static boolean equals(ObjectList<?> a, ObjectList<?> b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!Objects.equals(a.getObjectNoRangeCheck(i), b.getObjectNoRangeCheck(i))) {
                return false;
            }
        }
        return true;
    }

    public static int hashCode(ObjectList<?> list) {
        if (list == null) {
            return 0;
        }
        int hash = 1;
        for (int i = 0; i < list.size(); i++) {
            hash = 31 * hash + Objects.hashCode(list.getObjectNoRangeCheck(i));
        }
        return hash;
    }
}
