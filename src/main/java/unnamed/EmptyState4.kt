package unnamed

/**
 * A single shared instance.
 */
object EmptyState4 : ActionBase()
