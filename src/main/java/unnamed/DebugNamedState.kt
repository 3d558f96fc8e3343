package unnamed

class DebugNamedState(
    private val source: Owner,
) : Incomplete {

    override val state: Owner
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
            state.describe("New")
        } else {
            super.toString()
        }
    }
}
