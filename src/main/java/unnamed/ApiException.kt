/*
 * Groups request failures into a closed set of exception types, so a when over ApiException can
 * cover every case without an else branch.
 */
package unnamed

import okhttp3.Response

sealed class ApiException(message: String? = null, cause: Throwable? = null) :
        Exception(message, cause) {

    class ServerException(message: String?, cause: Throwable?) :
            ApiException(message, cause)

    class NetworkException(message: String? = null, cause: Throwable? = null) :
            ApiException(message, cause)

    class TimeoutException(message: String?, cause: Throwable?) :
            ApiException(message, cause)

    /**
     * Builds its message from the response, so a 404 with reason Not Found reads "HTTP(404) Not
     * Found".
     */
    class HttpException(rawResponse: Response) :
            ApiException("HTTP(${rawResponse.code}) ${rawResponse.message}") {
        private val statusCode: Int = rawResponse.code
    }

    class DecodeException(message: String?, cause: Throwable?) :
            ApiException(message, cause)
}
