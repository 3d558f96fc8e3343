/*
 * Decodes a Base64 token to UTF-8 text. Base64.decode throws IllegalArgumentException on malformed
 * input, which becomes null.
 */
package unnamed

import android.util.Base64

/**
 * The token of a login link is its credentials' JSON in Base64.
 */
object TokenEncoder {

    /** Null when the token is no Base64. */
    fun decode(token: String): String? = try {
        String(Base64.decode(token, Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }
}
