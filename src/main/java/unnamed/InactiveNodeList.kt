/*
 * An Incomplete state that always reports inactive and hands back the wrapped NodeList itself, the
 * same instance it was given and never a copy.
 */
package unnamed

class InactiveNodeList(
    private val source: NodeList,
) : Incomplete {

    override val list: NodeList
        get() = source

    /**
     * Always inactive.
     */
    override val isActive: Boolean
        get() = false

    override fun toString(): String {
        // The source is described only when debugging is on; otherwise the default identity string
        // is used.
        return if (DebugFlags.isDebugEnabled) {
            list.getString("New")
        } else {
            super.toString()
        }
    }
}
