package com.ixtatia.android.ui.whatsnew

import android.view.View
import unnamed.UrlClickableSpan
import unnamed.UrlUtils

/**
 * Opens every clicked link through UrlUtils with the view's context.
 */
class LinkClickHandler : UrlClickableSpan.OnUrlClickListener {
    override fun onUrlClick(url: String, view: View) {
        UrlUtils.openUrl(view.context, url)
    }
}
