/*
 * An OkHttp interceptor that passes each request on untouched. When the reply has status 401, it
 * logs a warning with the request URL and the current user id. The response is returned without
 * its body being read.
 */
package unnamed

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Notes each answer that refuses the current user's token (HTTP 401); the answer itself goes back
 * to the caller unchanged.
 */
class UnauthorizedInterceptor(private val context: Context,
                              private val currentUserIdProvider: CurrentUserIdProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401) {
            Logger.w("Request %s refused the token of user %s", chain.request().url, currentUserIdProvider.getCurrentUserId())
        }
        return response
    }
}
