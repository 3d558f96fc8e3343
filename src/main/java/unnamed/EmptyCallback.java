/*
 * Implements Callback while adding no members of its own.
 */
package unnamed;

final class EmptyCallback implements Callback {
}
