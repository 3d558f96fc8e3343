/*
 * Adapts a raw okio Source and header strings into an OkHttp ResponseBody, parsing length and
 * media type anew on each call.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Source
import okio.buffer

class ResponseBodyWrapper(
    responseBodySource: Source,
    private val contentType: String?,
    private val contentLengthHeader: String?
) : ResponseBody() {

    private val source: BufferedSource = responseBodySource.buffer()

    /**
     * A header of "1024" yields 1024; a null header or unparsable text such as "abc" yields -1,
     * meaning unknown, and a parse failure is logged.
     */
    override fun contentLength(): Long {
        try {
            contentLengthHeader?.apply {
                return this.toLong()
            }
        } catch (e: NumberFormatException) {
            Logger.log(e, "failed to parse content length")
        }

        return -1
    }

    override fun contentType(): MediaType? {
        contentType?.apply {
            return this.toMediaTypeOrNull()
        }
        return null
    }

    override fun source(): BufferedSource {
        return source
    }
}
