// Stand-in for the utility library's interface of pooled objects that can be cleared and refilled.
package lansaren.anvil.util;

public interface Reusable {

    void reuse();
}
