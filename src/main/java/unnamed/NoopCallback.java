/*
 * Implements MarkerInterface while adding no members or behavior at all.
 */
package unnamed;

final class NoopCallback implements MarkerInterface {
}
