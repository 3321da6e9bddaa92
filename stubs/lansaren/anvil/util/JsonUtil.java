// Stand-in for the utility library's JSON writing helpers.
package lansaren.anvil.util;

import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.gflog.AppendableEntry;
import lansaren.gflog.Loggable;
import lansaren.util.collections.generated.ObjectList;

/**
 * Writes JSON values into an entry.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * Writes the text as a quoted JSON string, escaping quotes, backslashes and control
     * characters; null is written as null.
     */
    public static void appendQuotedText(CharSequence text, AppendableEntry entry) {
        if (text == null) {
            entry.append("null");
            return;
        }

        entry.append('"');
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                entry.append('\\').append(c);
            } else if (c < ' ') {
                entry.append(String.format("\\u%04x", (int) c));
            } else {
                entry.append(c);
            }
        }
        entry.append('"');
    }

    /**
     * Writes the text packed by AlphanumericCodec as a JSON string.
     */
    public static void appendAlphanumeric(long value, AppendableEntry entry) {
        appendQuotedText(AlphanumericCodec.decode(value), entry);
    }

    /**
     * Writes the list as a JSON array of each element's own text; null is written as null.
     */
    public static void appendObjectList(ObjectList<?> list, AppendableEntry entry) {
        if (list == null) {
            entry.append("null");
            return;
        }

        entry.append('[');
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                entry.append(',');
            }
            ((Loggable) list.getObjectNoRangeCheck(i)).appendTo(entry);
        }
        entry.append(']');
    }
}
