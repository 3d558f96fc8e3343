/*
 * An element that records its owning binary heap and its slot index there.
 */
package unnamed

internal interface IndexedNodeHolder {
    var index: Int
    var node: BinaryHeap<*>?
}
