package unnamed

import android.content.Context
import com.shopify.buy3.HttpCachePolicy
import com.shopify.buy3.Storefront
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Client to execute queries and mutations against the Storefront API.
 *
 * Cache is disabled by default.
 */
class StorefrontClient private constructor(
        private val endpointUrl: HttpUrl,
        private val httpCallFactory: Call.Factory,
        private val cachePolicy: HttpCachePolicy,
        private val cache: StoreCache?,
        private val executor: ScheduledExecutorService
) {

    /**
     * Returns a task to execute the query [query], using the configured cache.
     */
    fun createQuery(query: Storefront.QueryRootQuery): QueryCall = QueryCallImpl(query,
            endpointUrl, httpCallFactory, executor, cachePolicy, cache)

    /**
     * Returns a task to execute the mutation [query].
     */
    fun createMutation(query: Storefront.MutationQuery): MutationCall = MutationCallImpl(query,
            endpointUrl, httpCallFactory, executor)

    /**
     * create passes a null cacheName, which becomes the text null inside the disk cache key.
     */
    companion object {

        /**
         * Creates a new Storefront client for [shopDomain] authorized with [accessToken]; the package name
         * of [context] identifies the requests. [configure] is a lambda to configure the [Builder],
         * like the cache, before the client is built.
         */
        fun create(context: Context,
                   shopDomain: String,
                   accessToken: String,
                   configure: Builder.() -> Unit): StorefrontClient =
                createWithCacheName(context, shopDomain, accessToken, configure, null)

        /**
         * Creates a new Storefront client for [shopDomain] authorized with [accessToken]; the package name
         * of [context] identifies the requests. [configure] is a lambda to configure the [Builder] before
         * the client is built. [cacheName] is also part of the disk cache file name.
         */
        fun createWithCacheName(context: Context,
                                shopDomain: String,
                                accessToken: String,
                                configure: Builder.() -> Unit,
                                cacheName: String?): StorefrontClient {
            // configure runs before build, so the HTTP client and cache it sets are used by the
            // built client.
            return Builder(context, shopDomain, accessToken).apply {
                configure()
            }
                    .build(cacheName)
        }
    }

    /**
     * Used for building of a [StorefrontClient].
     */
    class Builder internal constructor(
            context: Context,
            private val shopDomain: String,
            private val accessToken: String
    ) {

        private val applicationName = context.packageName

        /**
         * Property initializers run before init, so a malformed shopDomain fails here, ahead of
         * the non-empty checks.
         */
        private val endpointUrl = HttpUrl.get("https://$shopDomain/api/2021-04/graphql")

        /**
         * OkHttp client the requests are made with
         */
        var httpClient: OkHttpClient = ClientFactory.defaultHttpClient()

        private var cacheConfig: CachePolicy = CachePolicy.Disabled
        private var executor: ScheduledThreadPoolExecutor? = null

        init {
            ClientFactory.requireNotEmpty(shopDomain, "shopDomain can't be empty")
            ClientFactory.requireNotEmpty(accessToken, "accessToken can't be empty")
        }

        /**
         * Reads cacheConfig at call time; a later configureCache does not change an already built
         * client.
         */
        fun build(cacheName: String?): StorefrontClient {
            val config = cacheConfig
            val cache = when (config) {
                is CachePolicy.SizedDiskCache -> {
                    // The key covers endpoint, a fixed version string, token and cacheName, so
                    // each combination gets its own cache file in the folder.
                    val name = "$endpointUrl/9.0.1/$accessToken/$cacheName"
                    val path = name.toByteArray(Charset.forName("UTF-8"))
                    val cacheKey = File(config.folder, er.v(*path).u().s())
                    StoreCache(DiskCache(cacheKey, config.maxSize))
                }
                is CachePolicy.StoreBacked -> StoreCache(config.store)
                else -> null

            }
            // The cache layer wraps the header-adding client; cache is null unless a cache policy
            // was configured.
            val httpCallFactory = ClientFactory.withHttpCache(
                    ClientFactory.withSdkHeaders(httpClient, applicationName, accessToken, cacheName),
                    cache
            )

            // Nothing in this builder assigns executor, so the default executor is always used.
            return StorefrontClient(endpointUrl, httpCallFactory, cacheConfig.policy,
                    cache, executor ?: ClientFactory.defaultExecutor())
        }

        /**
         * Allows to configure a cache used for [StorefrontClient].
         */
        fun configureCache(cacheFolder: File,
                                   configure: CachePolicy.SizedDiskCache.() -> Unit) {
            // Replaces any earlier cache setting; configure runs on the new policy before it is
            // stored.
            cacheConfig = CachePolicy.SizedDiskCache(cacheFolder).apply {
                configure()
            }
        }

        companion object
    }
}
