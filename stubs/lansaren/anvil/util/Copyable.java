// Stand-in for the utility library's interface of objects that copy themselves.
package lansaren.anvil.util;

public interface Copyable {

    Copyable copy();
}
