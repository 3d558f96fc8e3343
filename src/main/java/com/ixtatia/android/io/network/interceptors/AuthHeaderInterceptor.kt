/*
 * Adds a bearer Authorization header to each outgoing OkHttp request when the provider holds a
 * user token, and passes the request on unchanged when it has none.
 */
package com.ixtatia.android.io.network.interceptors

import unnamed.CurrentUserIdProvider
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class AuthHeaderInterceptor(private val currentUserIdProvider: CurrentUserIdProvider): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (currentUserIdProvider.currentUserToken != null) {
            // Using set replaces any existing Authorization header instead of adding a second one.
            val newHeaders = chain.request().headers.newBuilder()
                .set("Authorization", "Bearer ${currentUserIdProvider.currentUserToken}")
                .build()
            chain.proceed(chain.request().newBuilder().headers(newHeaders).build())
        } else {
            Timber.d("User oauth token not available")
            chain.proceed(chain.request())
        }
    }

    companion object {
    }
}
