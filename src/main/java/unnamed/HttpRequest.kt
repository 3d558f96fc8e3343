/*
 * Built only through Builder, which is the private constructor's sole caller; HttpClient.execute
 * reads the fields one by one.
 */
package unnamed

import android.net.Uri

/**
 * One call of the cloud API for HttpClient: its method, its endpoint (a path under the API's base
 * URL, or a full URL), the user's token, its query parameters and its body.
 */
class HttpRequest private constructor(
    val method: String,
    val uri: Uri,
    val token: String?,
    val params: List<NameValue>,
    val contentType: String?,
    val body: ByteArray?
) {
    class Builder {
        /**
         * Without a call to post, put or delete, the method is GET.
         */
        private var method = "GET"
        private var uri: Uri? = null
        private var token: String? = null
        private var params: List<NameValue> = emptyList()
        private var contentType: String? = null
        private var body: ByteArray? = null

        /**
         * Each of these four sets both the method and the endpoint, so the last one called wins.
         */
        fun url(uri: Uri) = apply { this.method = "GET"; this.uri = uri }

        fun post(uri: Uri) = apply { this.method = "POST"; this.uri = uri }

        fun put(uri: Uri) = apply { this.method = "PUT"; this.uri = uri }

        fun delete(uri: Uri) = apply { this.method = "DELETE"; this.uri = uri }

        fun token(token: String?) = apply { this.token = token }

        fun params(params: List<NameValue>) = apply { this.params = params }

        fun contentType(contentType: String) = apply { this.contentType = contentType }

        /**
         * The text is encoded as UTF-8, Kotlin's default for toByteArray.
         */
        fun body(body: String) = apply { this.body = body.toByteArray() }

        fun body(body: ByteArray) = apply { this.body = body }

        /**
         * Throws IllegalArgumentException if no endpoint was set.
         */
        fun build() = HttpRequest(method, requireNotNull(uri), token, params, contentType, body)
    }

    companion object {
        /**
         * Each read makes a new Builder, so read it once and chain the calls on that instance.
         */
        @JvmStatic
        val builder: Builder get() = Builder()
    }
}
