package unnamed

import androidx.recyclerview.widget.h

/**
 * Holds a list diff together with whether it is active.
 */
class DiffHolder(
    val diff: h.e,
    val active: Boolean
)
