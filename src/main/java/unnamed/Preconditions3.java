/*
 * Static checks: checkArgument and checkState throw the matching exception with the given message
 * when the flag is false, and both requireNonNull helpers return their argument after
 * Objects.requireNonNull.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions3 {
    public static void checkArgument(boolean b, String str) {
        if (!b) {
            throw new IllegalArgumentException(str);
        }
    }

    public static <T> T requireNonNullWithMessage(T t, String str) {
        Objects.requireNonNull(t, str);
        return t ;
    }

    public static void checkState(boolean b, String str) {
        if (!b) {
            throw new IllegalStateException(str);
        }
    }

    public static <T> T requireNonNull(T obj) {
        Objects.requireNonNull(obj);
        return obj;
    }
}
