/*
 * Each method ignores its arguments and returns at once, so a call costs only the evaluation of
 * its arguments.
 */
package unnamed;

/**
 * Logging stubs that do nothing.
 */
public final class DebugLog {

    public static void logMessage(String text) {

    }

    public static void logValue(String text, Object object) {
    }

    public static void logValues(String text, Object object1, Object object2, Object object3) {
    }

    public static void doNothing() {
    }
}
