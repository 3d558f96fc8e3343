package unnamed

/** What the weight history list shows, and the row to scroll to (none when null). */
data class WeightHistoryState(val items: List<WeightListItem>, val scrollToPosition: Int?)
