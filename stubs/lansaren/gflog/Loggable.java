// Stand-in for the logging API's interface of objects that write themselves to an entry.
package lansaren.gflog;

public interface Loggable {

    void appendTo(AppendableEntry entry);
}
