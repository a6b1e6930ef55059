/*
 * Splits text on a delimiter into a Vector of parts. Empty parts between delimiters are kept only
 * when keepEmpty is set, and an empty last part is never added.
 */
package unnamed;

import java.util.Vector;

public final class StringSplitter {
    public static Vector split(String text, String delimiter, boolean keepEmpty) {
        Vector parts = new Vector();
        int start = 0;

        for(int pos = text.indexOf(delimiter, 0); pos != -1; pos = text.indexOf(delimiter, start)) {
            String part = text.substring(start, pos);
            if (part.length() > 0 || keepEmpty) {
                parts.addElement(part);
            }

            // Example: "a,,b," split on "," gives a and b, or a, an empty part and b with
            // keepEmpty set.
            start = pos + delimiter.length();
        }

        String lastPart = text.substring(start);
        if (lastPart.length() > 0) {
            parts.addElement(lastPart);
        }

        return parts;
    }
}
