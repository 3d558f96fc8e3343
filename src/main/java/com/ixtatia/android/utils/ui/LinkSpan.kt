/*
 * A URL span whose click hands the URL and the clicked view to a listener, instead of opening the
 * link.
 */
package com.ixtatia.android.utils.ui

import android.text.style.URLSpan
import android.view.View

class LinkSpan(private val url: String, private val listener: OnLinkClickedListener) : URLSpan(url) {

    interface OnLinkClickedListener {
        fun onLinkClicked(url: String, view: View)
    }

    override fun onClick(widget: View) {
        listener.onLinkClicked(url, widget)
    }
}
