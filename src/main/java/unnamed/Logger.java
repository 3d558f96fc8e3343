/*
 * Every public method, static or on Tagged, ends in the private write. write checks the shared
 * enabled switch, folds arguments into a message that has no format specifiers, sets a one-call
 * Timber tag when there is one, and logs at the given android.util.Log priority. The static
 * methods pass no tag; each Tagged instance passes its own, and getLogger hands out one shared
 * untagged instance. The Throwable overloads hand the throwable to Timber along with the message.
 */
package unnamed;

import android.util.Log;

import timber.log.Timber;

/**
 * The app's logging facade over Timber. The short names (d, e, w) and the long ones (debug, error,
 * warn, warning, log) write at the same levels; forTag/tag/withTag give a logger that writes under
 * a fixed tag. Arguments are formatted into the message where it has format specifiers, else added
 * after it.
 */
public final class Logger {

    /**
     * Its null tag makes write skip Timber.tag, so it logs exactly as the static methods do.
     */
    private static final Tagged UNTAGGED = new Tagged(null);

    private Logger() {
    }

    /**
     * Makes a new Tagged on every call, even for a tag already in use; forTag, tag and withTag all
     * do the same thing.
     */
    public static Tagged forTag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged withTag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged getLogger() {
        return UNTAGGED;
    }

    public static void d(String message, Object... args) { write(Log.DEBUG, null, null, message, args); }
    public static void d(Throwable t, String message, Object... args) { write(Log.DEBUG, null, t, message, args); }
    /**
     * The message is null and args is empty here, so only the throwable reaches Timber.
     */
    public static void d(Throwable t) { write(Log.DEBUG, null, t, null); }
    public static void debug(String message, Object... args) { write(Log.DEBUG, null, null, message, args); }
    public static void debug(Throwable t, String message, Object... args) { write(Log.DEBUG, null, t, message, args); }
    public static void debug(Throwable t) { write(Log.DEBUG, null, t, null); }
    public static void log(String message, Object... args) { write(Log.DEBUG, null, null, message, args); }
    public static void log(Throwable t, String message, Object... args) { write(Log.DEBUG, null, t, message, args); }
    /**
     * This is the only static way to set a tag; it takes no arguments, and the tag holds for this
     * one message only.
     */
    public static void logWithTag(String tag, String message) { write(Log.DEBUG, tag, null, message); }
    public static void info(String message, Object... args) { write(Log.INFO, null, null, message, args); }
    public static void w(String message, Object... args) { write(Log.WARN, null, null, message, args); }
    public static void w(Throwable t, String message, Object... args) { write(Log.WARN, null, t, message, args); }
    public static void warn(String message, Object... args) { write(Log.WARN, null, null, message, args); }
    public static void warn(Throwable t, String message, Object... args) { write(Log.WARN, null, t, message, args); }
    public static void warning(String message, Object... args) { write(Log.WARN, null, null, message, args); }
    public static void warning(Throwable t, String message, Object... args) { write(Log.WARN, null, t, message, args); }
    public static void e(String message, Object... args) { write(Log.ERROR, null, null, message, args); }
    public static void e(Throwable t, String message, Object... args) { write(Log.ERROR, null, t, message, args); }
    public static void e(Throwable t) { write(Log.ERROR, null, t, null); }
    public static void error(String message, Object... args) { write(Log.ERROR, null, null, message, args); }
    public static void error(Throwable t, String message, Object... args) { write(Log.ERROR, null, t, message, args); }
    public static void error(Throwable t) { write(Log.ERROR, null, t, null); }
    public static void logError(String message, Object... args) { write(Log.ERROR, null, null, message, args); }
    public static void exception(Throwable t, String message, Object... args) { write(Log.ERROR, null, t, message, args); }

    /** Bytes as upper-case hex pairs separated by spaces; null gives an empty string. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // A space goes only between pairs, never at either end.
                if (sb.length() > 0) sb.append(' ');
                // %02X formats a byte as its unsigned two-digit value, so the bytes {10, -1} give
                // "0A FF".
                sb.append(String.format("%02X", b));
            }
        }
        return sb.toString();
    }

    private static boolean enabled = true;

    /** Turns all logging through this class on or off (the scale SDK's log switch). */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    private static void write(int priority, String tag, Throwable t, String message, Object... args) {
        if (!enabled) return;
        // When the message has no %, the arguments are appended after spaces: ("saved", 3, "kg")
        // gives "saved 3 kg" with no args left, while ("w=%d", 3) is left for Timber to format. A
        // message that holds any %, even one that is not a specifier, keeps its args for
        // formatting.
        if (args != null && args.length > 0 && message != null && message.indexOf('%') < 0) {
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) sb.append(' ').append(arg);
            message = sb.toString();
            // With args emptied, the joined text goes to Timber as it is, with nothing left to
            // format into it.
            args = new Object[0];
        }
        if (tag != null) {
            // Timber.tag holds only for the next log call on this thread, so it must come directly
            // before Timber.log.
            Timber.tag(tag);
        }
        // args is null when a caller passes a null array explicitly, and it becomes an empty array
        // here.
        Timber.log(priority, t, message, args == null ? new Object[0] : args);
    }

    /** A logger that writes every message under its tag. */
    public static final class Tagged {
        private final String tag;

        /**
         * The constructor is package-private, so code outside the package gets a Tagged only from
         * forTag, tag, withTag or getLogger.
         */
        Tagged(String tag) {
            this.tag = tag;
        }

        public void d(String message, Object... args) { write(Log.DEBUG, tag, null, message, args); }
        public void debug(String message, Object... args) { write(Log.DEBUG, tag, null, message, args); }
        public void log(String message, Object... args) { write(Log.DEBUG, tag, null, message, args); }
        /**
         * Unlike the static methods, Tagged has i and logInfo for INFO and only warn for WARN, and
         * it has throwable overloads only at ERROR.
         */
        public void i(String message, Object... args) { write(Log.INFO, tag, null, message, args); }
        public void info(String message, Object... args) { write(Log.INFO, tag, null, message, args); }
        public void logInfo(String message, Object... args) { write(Log.INFO, tag, null, message, args); }
        public void warn(String message, Object... args) { write(Log.WARN, tag, null, message, args); }
        public void e(String message, Object... args) { write(Log.ERROR, tag, null, message, args); }
        public void e(Throwable t, String message, Object... args) { write(Log.ERROR, tag, t, message, args); }
        public void error(String message, Object... args) { write(Log.ERROR, tag, null, message, args); }
        public void error(Throwable t, String message, Object... args) { write(Log.ERROR, tag, t, message, args); }
        public void logError(String message, Object... args) { write(Log.ERROR, tag, null, message, args); }
    }
}
