// Stand-in for the collections library's list of objects.
package lansaren.util.collections.generated;

public interface ObjectList<T> {

    int size();

    /**
     * The element at the index, which the caller has checked to be below size.
     */
    T getObjectNoRangeCheck(int index);
}
