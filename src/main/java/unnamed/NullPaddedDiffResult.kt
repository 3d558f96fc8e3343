package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Holds a list diff together with whether the two lists have at least one item the same.
 */
class NullPaddedDiffResult(
    val diff: DiffUtil.DiffResult,
    val hasOverlap: Boolean
)
