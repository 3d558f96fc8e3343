/*
 * Package-private final class with no members, state or behavior.
 */
package unnamed;

final class EmptyHolder {

}
