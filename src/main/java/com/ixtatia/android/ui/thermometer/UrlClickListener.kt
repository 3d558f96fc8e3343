/*
 * Opens the tapped link's URL through UrlUtils, using the clicked view's context.
 */
package com.ixtatia.android.ui.thermometer

import android.view.View
import unnamed.UrlUtils
import unnamed.UrlClickableSpan

class UrlClickListener : UrlClickableSpan.OnUrlClickListener {
    override fun onUrlClick(url: String, view: View) {
        UrlUtils.openUrl(view.context, url)
    }
}
