// Stand-in for the logging API's logger.
package lansaren.gflog;

/**
 * Each call starts a line from a template whose %s slots are filled in turn by the entry's with
 * calls; the line is written when the last slot is filled.
 */
public interface Log {

    LogEntry info(String template);

    LogEntry warn(String template);
}
