/*
 * Adds an Accept header to every request that passes through the interceptor.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers that every cloud API request carries: the app asks for JSON answers.
 */
class CommonHeadersInterceptor : Interceptor {

    /**
     * header() replaces any Accept value already set instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
