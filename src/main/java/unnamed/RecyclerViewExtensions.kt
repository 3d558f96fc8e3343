/*
 * Extension helpers on RecyclerView: a solid-color divider decoration and scrolling to the first
 * or last position.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Builds and returns the decoration but does not attach it; the caller must pass it to
 * addItemDecoration.
 */
internal fun RecyclerView.addDivider(orientation: Int, @ColorRes dividerColorResId: Int): DividerItemDecoration {
    return DividerItemDecoration(context, orientation).apply {
        setDrawable(ColorDrawable(ContextCompat.getColor(context, dividerColorResId)))
    }
}

internal fun RecyclerView.scrollToTop() = scrollToPosition(0)

/** To the last item; an empty list stays where it is. */
internal fun RecyclerView.scrollToBottom() {
    // A missing adapter is treated like an empty one.
    val count = adapter?.itemCount ?: 0
    if (count > 0) scrollToPosition(count - 1)
}
