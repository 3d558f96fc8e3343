/*
 * Adds an Authorization Bearer header from the provider's OAuth token when one is present;
 * otherwise it logs at debug level and forwards the request unchanged.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(private val currentUserIdProvider: CurrentUserIdProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (currentUserIdProvider.oauthToken() != null) {
            // set replaces any Authorization value the request already carries.
            val headers = chain.request().headers.newBuilder()
                    .set("Authorization", "Bearer " + currentUserIdProvider.oauthToken())
                    .build()
            return chain.proceed(chain.request().newBuilder().headers(headers).build())
        } else {
            Logger.debug("User oauth token not available")
        }
        return chain.proceed(chain.request())
    }

    companion object
}
