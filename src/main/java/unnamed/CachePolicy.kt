/*
 * Sealed set of cache choices: disabled, store-backed, or a disk cache with a folder and size cap
 * that defaults to Long.MAX_VALUE.
 */
package unnamed

import com.shopify.buy3.HttpCachePolicy
import java.io.File

sealed class CachePolicy {
    /**
     * Every variant starts network-only; being internal and mutable, only code in this module can
     * change it.
     */
    internal var policy: HttpCachePolicy = HttpCachePolicy.Default.NETWORK_ONLY

    object Disabled : CachePolicy()

    class StoreBacked protected constructor() : CachePolicy() {

        var store: Store? = null
            private set

    }

    class SizedDiskCache(
        /**
         * Disk cache directory
         */
        val cacheFolder: File,

        /**
         * Max disk cache size
         */
        var maxSize: Long = Long.MAX_VALUE,

        ) : CachePolicy()
}
