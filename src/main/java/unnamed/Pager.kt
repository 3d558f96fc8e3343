package unnamed

import androidx.paging.RemoteMediator

/**
 * Exposes a [flow] of paging data loaded from the sources created by [pagingSourceFactory].
 *
 * @param config Configuration for how data is loaded.
 * @param initialKey Key to load first on initialization.
 * @param remoteMediator The [RemoteMediator] passed on to the fetcher.
 * @param pagingSourceFactory A factory function for a [PagingSource].
 */

class Pager<Key : Any, Value : Any>(
    config: PagingConfig,
    initialKey: Key?,
    remoteMediator: RemoteMediator<Key, Value>?,
    pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    /**
     * Convenience form with no remote mediator; it passes null through to the fetcher.
     */
    constructor(
        config: PagingConfig,
        initialKey: Key? = null,
        pagingSourceFactory: () -> PagingSource<Key, Value>
    ) : this(config, initialKey, null, pagingSourceFactory)

    val flow = PageFetcher(
        pagingSourceFactory = if (pagingSourceFactory is SuspendingPagingSourceFactory<Key, Value>) {
            // A suspending factory is used directly through create; any other factory is wrapped
            // below, so each call still builds a fresh source.
            pagingSourceFactory::create
        } else {
            // Wraps the plain factory so it can be called as a suspending one
            {
                pagingSourceFactory()
            }
        },
        initialKey = initialKey,
        config = config,
        remoteMediator = remoteMediator
    ).flow
}
