// Stand-in for the utility library's entry that collects appended text in memory.
package lansaren.anvil.util;

import lansaren.gflog.AppendableEntry;

public final class AppendableEntryBuilder implements AppendableEntry {

    private final StringBuilder builder;

    public AppendableEntryBuilder(int initialCapacity) {
        this.builder = new StringBuilder(initialCapacity);
    }

    @Override
    public AppendableEntry append(CharSequence value) {
        builder.append(value);
        return this;
    }

    @Override
    public AppendableEntry append(char value) {
        builder.append(value);
        return this;
    }

    @Override
    public AppendableEntry append(int value) {
        builder.append(value);
        return this;
    }

    @Override
    public AppendableEntry append(long value) {
        builder.append(value);
        return this;
    }

    @Override
    public AppendableEntry append(boolean value) {
        builder.append(value);
        return this;
    }

    /**
     * Returns the text appended so far.
     */
    @Override
    public String toString() {
        return builder.toString();
    }
}
