// Stand-in for the logging API's logger factory; it hands on to java.lang.System.Logger.
package lansaren.gflog;

import java.lang.System.Logger.Level;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> type) {
        final System.Logger logger = System.getLogger(type.getName());

        return new Log() {
            @Override
            public LogEntry info(String template) {
                return new TemplateEntry(logger, Level.INFO, template);
            }

            @Override
            public LogEntry warn(String template) {
                return new TemplateEntry(logger, Level.WARNING, template);
            }
        };
    }

    /**
     * Fills the template's %s slots one by one and logs the line when none is left.
     */
    private static final class TemplateEntry implements LogEntry {

        private final System.Logger logger;
        private final Level level;
        private final StringBuilder line = new StringBuilder();
        private String rest;

        TemplateEntry(System.Logger logger, Level level, String template) {
            this.logger = logger;
            this.level = level;
            this.rest = template;
            flushIfDone();
        }

        @Override
        public LogEntry with(CharSequence value) {
            final int slot = rest.indexOf("%s");
            if (slot >= 0) {
                line.append(rest, 0, slot).append(value);
                rest = rest.substring(slot + 2);
                flushIfDone();
            }
            return this;
        }

        @Override
        public LogEntry with(int value) {
            return with(String.valueOf(value));
        }

        private void flushIfDone() {
            if (!rest.contains("%s")) {
                logger.log(level, line.append(rest).toString());
            }
        }
    }
}
