// Stand-in for the collections library's array-backed list of objects.
package lansaren.util.collections.generated;

import java.util.ArrayList;

public class ObjectArrayList<T> extends ArrayList<T> implements ObjectList<T> {

    public ObjectArrayList() {
    }

    public ObjectArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public T getObjectNoRangeCheck(int index) {
        return get(index);
    }
}
