/*
 * A focusable popup that places a given layout inside a scrolling container and can be shown over
 * its anchor view.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

class PopupMenuWindow(context: Context, @LayoutRes layoutRes: Int) : PopupWindow(context) {

    private val layoutInflater = LayoutInflater.from(context)

    init {
        isFocusable = true
        isOutsideTouchable = true
        width = WRAP_CONTENT
        height = WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rootBinding = PopupMenuContainerBinding.inflate(layoutInflater, null, false)
        // Inflated with a null parent, so the layout's root layout params are not applied before
        // it is added to scrollMenu.
        val popupView = layoutInflater.inflate(layoutRes, null)

        rootBinding.scrollMenu.addView(popupView)
        contentView = rootBinding.root
    }

    fun showOverView(anchor: View) {
        // A y offset of minus the anchor's height moves the popup up from below the anchor to the
        // anchor's top edge, so it covers the anchor.
        showAsDropDown(anchor, 0, -anchor.height)
    }
}
