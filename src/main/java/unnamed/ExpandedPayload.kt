package unnamed

/** The payload that expands a history row's chart; any other payload collapses it. */
object ExpandedPayload
