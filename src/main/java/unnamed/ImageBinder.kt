package unnamed

import android.widget.ImageView

/**
 * View helpers shared by screens and widgets.
 */
object ImageBinder {
    // The indicator points down while collapsed and is turned over once expanded.
    fun updateExpandIndicator(indicator: ImageView, expanded: Boolean) {
        indicator.rotation = if (expanded) 180f else 0f
    }
}
