/*
 * A single shared QBXServiceState instance that adds no members of its own.
 */
package unnamed

object IdleState4 : QBXServiceState()
