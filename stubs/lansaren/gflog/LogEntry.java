// Stand-in for the logging API's entry that fills a template's slots.
package lansaren.gflog;

public interface LogEntry {

    LogEntry with(CharSequence value);

    LogEntry with(int value);
}
