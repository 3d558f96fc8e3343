/*
 * Keeps a min-heap in a growable array ordered by compareTo. Each element stores its slot in index
 * and is bound to the heap through setNode, so remove(element) reaches its slot without searching.
 * add appends and sifts up, while removeAt refills the gap from the end and sifts the moved
 * element; swap keeps every stored index in step with the array. peek, poll and remove synchronize
 * on the heap, but add and removeAt take no lock of their own.
 */
package unnamed

open class BinaryHeap<T>
        where
        T : IndexedNodeHolder,
        T : Comparable<@UnsafeVariance T> {
    private var heap: Array<T?>? = null

    @Volatile
    var size = 0
        private set

    // Allocates 4 slots on first use and doubles when full, e.g. a full 4-slot array becomes an
    // 8-slot copy.
    @Suppress("UNCHECKED_CAST")
    private fun ensureCapacity(): Array<T?> =
        heap.let { heap ->
            if (heap == null) (arrayOfNulls<IndexedNodeHolder>(4) as Array<T?>).also {
                this.heap = it
            } else if (size < heap.size) heap
            else heap.copyOf(size * 2).also { this.heap = it }
        }

    fun getFirstOrNull(): T? = heap?.get(0)

    private fun siftDown(index: Int) {
        val heap = heap!!
        var i = index
        while (true) {
            var j = 2 * i + 1
            if (j >= size) break
            // Takes the smaller child so the element moved up is no larger than its sibling.
            j = if (j + 1 < size && heap[j + 1]!! < heap[j]!!) j + 1 else j
            if (heap[i]!! <= heap[j]!!) break
            swap(i, j)
            i = j
        }
    }

    private fun siftUp(startIndex: Int) {
        val heap = heap!!
        var i = startIndex
        while (i > 0) {
            // Parent index: for i = 5 or 6 this gives 2.
            val j = (i + 1) / 2 - 1
            if (heap[j]!! <= heap[i]!!) break
            swap(i, j)
            i = j
        }
    }

    private fun swap(i: Int, j: Int) {
        val heap = heap!!
        val a = heap[i]!!
        val b = heap[j]!!
        heap[i] = b
        heap[j] = a
        a.index = j
        b.index = i
    }

    fun isEmpty(): Boolean = size == 0

    fun add(element: T) {
        if (ASSERTIONS_ENABLED && element.node != null) throw AssertionError()
        element.setNode(this)
        val heap = ensureCapacity()
        val last = size
        size = last + 1
        heap[last] = element
        element.index = last
        siftUp(last)
    }

    fun peek(): T? = synchronized(this) { getFirstOrNull() }

    fun poll(): T? = synchronized(this) { if (size > 0) removeAt(0) else null }

    fun remove(element: T): Boolean = synchronized(this) {
        if (element.node == null) {
            return false
        }

        val index = element.index

        if (ASSERTIONS_ENABLED && index < 0) throw AssertionError()

        removeAt(index)

        return true
    }

    fun removeAt(index: Int): T? {
        if (ASSERTIONS_ENABLED && size <= 0) throw AssertionError()

        val heap = heap!!

        size = size - 1

        if (index < size) {
            swap(index, size)

            val next = (index + 1) / 2 - 1
            // The element moved from the end may be smaller than its new parent, so it goes up;
            // otherwise it sifts down.
            val canDescend = index > 0 && heap[index]!! < heap[next]!!
            if (canDescend) {
                swap(index, next)
                siftUp(next)
            } else {
                siftDown(index)
            }
        }

        // The element to return now sits at the old last slot; it is unbound from the heap, its
        // index set to -1 and the slot nulled.
        val result = heap[size]!!
        if (ASSERTIONS_ENABLED && result.node !== this) throw AssertionError()

        result.setNode(null)
        result.index = -1
        heap[size] = null

        return result
    }
}
