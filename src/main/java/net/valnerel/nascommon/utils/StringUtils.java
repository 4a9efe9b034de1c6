/*
 * Null-tolerant checks for empty text and collections, plus a digits-only test for numeric input.
 */
package net.valnerel.nascommon.utils;

import java.util.Collection;

public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True unless the text is a whole number written with digits only, such as "0" or "1024".
     */
    public static boolean isInvalidInput(String text) {
        if (isEmpty(text)) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so full-width digits pass too,
            // while a sign, space or decimal point fails.
            if (!Character.isDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
