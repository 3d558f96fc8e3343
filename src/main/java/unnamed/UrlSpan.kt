package unnamed

import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable span that hands its url to a listener.
 */
class UrlSpan(private val url: String, private val listener: OnUrlClickListener) : ClickableSpan() {

    interface OnUrlClickListener {
        fun onUrlClick(url: String, view: View)
    }

    override fun onClick(widget: View) {
        listener.onUrlClick(url, widget)
    }
}
