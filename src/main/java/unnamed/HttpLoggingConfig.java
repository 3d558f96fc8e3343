/*
 * Fixes the OkHttp HttpLoggingInterceptor level at NONE, which logs no requests.
 */
package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingConfig {
   public static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;
}
