/*
 * Null, zero-length text and empty collections count as empty; anything else, including arrays and
 * maps, counts as non-empty.
 */
package utils;

import java.util.Collection;

public class Util {

    /**
     * null、空字符串或空集合
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        return false;
    }
}
