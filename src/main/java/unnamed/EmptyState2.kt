/*
 * Empty view state, shared through one instance with no data.
 */
package unnamed

class EmptyState2 private constructor(): ViewState(null) {

    companion object {
        val Instance = EmptyState2()
    }
}
