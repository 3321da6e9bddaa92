// Stand-in for the utility library's factory interface.
package lansaren.anvil.util;

@FunctionalInterface
public interface Factory<T> {

    T create();
}
