/*
 * Turns an OkHttp response or transport failure into an ApiResult and hands it to resultCallback.
 * The body is parsed by the given parser. When a cache is supplied, the request's cache-key header
 * is stored for server errors and for results that report themselves cacheable. Transport
 * IOExceptions are reported as a DecodeException.
 */
package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

internal class GraphQlCallback<T : GraphQlData<T>>(
    private val httpResponseParser: ResponseParser<T>,
    private val cache: ResponseCache?,
    private val resultCallback: Function1<ApiResult<T>, Unit>
) : HttpCallback {
    override fun onResponse(call: Call, response: Response) {
        val apiResult = try {
            parseResponse(response)
        } catch (e: ApiException) {
            // Only server errors record the cache key; other ApiExceptions are passed on without
            // touching the cache.
            if (e is ApiException.ServerException) {
                cache?.saveCacheKey(response.request())
            }
            return resultCallback(ApiResult.Failure(e))
        }

        if (apiResult.isCacheable()) {
            cache?.saveCacheKey(response.request())
        }

        resultCallback(ApiResult.Success(apiResult))
    }

    override fun onFailure(call: Call, e: IOException) {
        resultCallback(ApiResult.Failure(ApiException.DecodeException("Failed to execute GraphQL http request", e)))
    }

    private fun parseResponse(response: Response): ParsedResult<T> {
        // use closes the response after parsing, including when parse throws.
        response.use {
            return httpResponseParser.parse(response)
        }
    }

    private fun ResponseCache.saveCacheKey(request: Request) {
        // A request without this header leaves the cache unchanged.
        val cacheKey = request.header("X-BUY3-SDK-CACHE-KEY")
        if (cacheKey != null) {
            storeKey(cacheKey)
        }
    }
}
