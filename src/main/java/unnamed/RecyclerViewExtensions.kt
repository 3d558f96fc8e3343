package unnamed

import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Returns the decoration without adding it; the caller must pass it to addItemDecoration.
 */
internal fun RecyclerView.addDivider(orientation: Int, @ColorRes dividerColorResId: Int): DividerItemDecoration {
    return DividerItemDecoration(context, orientation).apply {
        // A ColorDrawable has no intrinsic size, so the divider thickness comes from the
        // decoration's bounds.
        setDrawable(ColorDrawable(ContextCompat.getColor(context, dividerColorResId)))
    }
}
