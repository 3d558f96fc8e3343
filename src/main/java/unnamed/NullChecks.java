/*
 * Returns element unchanged when non-null, and otherwise throws NullPointerException naming the
 * index, such as "at index 3".
 */
package unnamed;

import javax.annotation.CheckForNull;

final class NullChecks {
    static Object requireNonNullAtIndex(@CheckForNull Object element, int index) {
        if (element != null) {
            return element;
        } else {
            throw new NullPointerException("at index " + index);
        }
    }
}
