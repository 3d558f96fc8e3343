package unnamed;

import android.os.Build;
import android.util.Log;

public final class RuntimeLog {

    /**
     * Before API 26, log tags longer than 23 characters are rejected, so the joined tag is cut to
     * that length.
     */
    private static String buildTag(String str, String str2) {
        str = str + str2;
        if (str.length() > 23) {
            str = str.substring(0, 23);
        }
        return str;
    }

    public static void debug(String tag, String message, Object arg) {
        if (Log.isLoggable(prefixedTag(tag), Log.DEBUG)) {
            // The formatted text is thrown away, so debug output is never logged.
            String.format(message, arg);
        }
    }

    public static void debugWithArgs(String tag, String message, Object... args) {
        if (Log.isLoggable(prefixedTag(tag), Log.DEBUG)) {
            String.format(message, args);
        }
    }

    public static void error(String tag, String message, Throwable cause) {
        String prefixedTag = prefixedTag(tag);
        if (Log.isLoggable(prefixedTag, Log.ERROR)) {
            Log.e(prefixedTag, message, cause);
        }
    }

    private static String prefixedTag(String tag) {
        // From API 26 the tag length limit no longer applies, so the full prefix is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return buildTag("TRuntime.", tag);
        }
        return "TRuntime." + tag;
    }

    public static void info(String tag, String message, Object arg) {
        tag = prefixedTag(tag);
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(message, arg));
        }
    }

    public static void warn(String tag, String message, Object arg) {
        tag = prefixedTag(tag);
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, String.format(message, arg));
        }
    }
}
