/*
 * Implements ResultListener while declaring no members of its own.
 */
package unnamed;

public final class NoOpResultListener implements ResultListener {
}
