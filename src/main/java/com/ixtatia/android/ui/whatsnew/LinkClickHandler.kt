package com.ixtatia.android.ui.whatsnew

import android.view.View
import unnamed.BrowserUtils
import unnamed.UrlSpan

/**
 * Opens every clicked link through BrowserUtils with the view's context.
 */
class LinkClickHandler : UrlSpan.OnUrlClickListener {
    override fun onUrlClick(url: String, view: View) {
        BrowserUtils.openUrl(view.context, url)
    }
}
