/*
 * Wraps one PopupWindow built at construction, so every show call reuses the same inflated view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * A popup with the given layout (a chart's legend), shown below its anchor and closed by a touch
 * outside it.
 */
class ChartInfoPopup(context: Context, @LayoutRes layoutRes: Int) {

    /**
     * Focusable true plus outside touch lets a tap elsewhere dismiss it. The content is inflated
     * with no parent, so its root's layout attributes are not applied.
     */
    private val popup = PopupWindow(
        LayoutInflater.from(context).inflate(layoutRes, null),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    ).apply { isOutsideTouchable = true }

    fun show(anchor: View) {
        popup.showAsDropDown(anchor)
    }
}
