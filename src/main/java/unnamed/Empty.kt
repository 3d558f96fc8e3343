/*
 * Implements Incomplete with nothing but a fixed active flag.
 */
package unnamed

/**
 * Holds no node list; list is always null and the active flag never changes after construction.
 */
class Empty(private val active: Boolean): Incomplete {
    override val isActive: Boolean
        get() = active

    override val list: NodeList?
        get() = null

    /**
     * Empty(true) prints Empty{Active}, and Empty(false) prints Empty{New}.
     */
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
