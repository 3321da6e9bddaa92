// Stand-in for the utility library's interface of objects that release what they hold.
package lansaren.anvil.util;

public interface Disposable extends AutoCloseable {

    @Override
    void close();
}
