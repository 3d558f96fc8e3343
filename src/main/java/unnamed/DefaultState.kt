/*
 * Singleton SealedBaseItem that adds no members of its own.
 */
package unnamed

public object DefaultState : SealedBaseItem() {

}
