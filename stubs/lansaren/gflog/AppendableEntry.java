// Stand-in for the logging API's entry that text is appended to.
package lansaren.gflog;

public interface AppendableEntry {

    AppendableEntry append(CharSequence value);

    AppendableEntry append(char value);

    AppendableEntry append(int value);

    AppendableEntry append(long value);

    AppendableEntry append(boolean value);
}
