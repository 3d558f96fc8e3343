/*
 * Links phrases of a text to URLs with clickable spans that share one listener, and returns the
 * text as a Spannable.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString

object LinkSpanUtils {

    /**
     * Makes each links[i] found in text a clickable span to urls[i]; a link text that is not found
     * is skipped.
     */
    @JvmStatic
    fun formatLinks(text: String, links: Array<String>, urls: Array<String>, listener: UrlClickableSpan.OnUrlClickListener): Spannable {
        val spannable = SpannableString(text)
        links.forEachIndexed { i, link ->
            val start = text.indexOf(link)
            // indexOf finds only the first match, so a phrase that appears twice is linked once;
            // urls needs an entry at the index of each phrase that is found.
            if (start >= 0) {
                spannable.setSpan(UrlClickableSpan(urls[i], listener), start, start + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }
}
