/*
 * Cuts strings over 20 characters to their first 20; null and shorter strings return unchanged.
 */
package unnamed

object TextTruncator {

    @JvmStatic
    fun truncate(original: String?): String? {
        return if (original != null && original.length > 20) {
            original.substring(0.until(20))
        } else {
            original
        }
    }

}
