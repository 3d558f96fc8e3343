package unnamed

import android.text.Spannable
import android.text.SpannableString

object SpannableUtils {

    /**
     * Makes each links[i] found in text a UrlSpan to urls[i]; a link text that is not found is
     * skipped.
     */
    @JvmStatic
    fun makeLinks(text: String, links: Array<String>, urls: Array<String>, listener: UrlSpan.OnUrlClickListener): Spannable {
        val spannable = SpannableString(text)
        links.forEachIndexed { i, link ->
            val start = text.indexOf(link)
            if (start >= 0) {
                spannable.setSpan(UrlSpan(urls[i], listener), start, start + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }
}
