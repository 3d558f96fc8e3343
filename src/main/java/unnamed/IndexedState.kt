/*
 * SealedBase2 case holding a private index that outside code cannot read.
 */
package unnamed

class IndexedState(private val index: Int): SealedBase2()
