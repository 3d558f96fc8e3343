/*
 * A URL span whose click goes to the listener with the stored URL and the clicked view, and does
 * not call URLSpan's own click handling.
 */
package unnamed

import android.text.style.URLSpan
import android.view.View

class UrlClickableSpan(private val url: String, private val listener: OnUrlClickListener) : URLSpan(url) {
    override fun onClick(widget: View) = listener.onUrlClick(url, widget)
    interface OnUrlClickListener {
        fun onUrlClick(url: String, view: View)
    }
}
