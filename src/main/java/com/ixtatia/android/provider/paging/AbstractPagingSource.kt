/*
 * Serves Int-keyed pages to Paging, turning each key into a row offset and running the subclass's
 * fetchPage on the IO dispatcher. Any exception becomes a LoadResult.Error.
 */
package com.ixtatia.android.provider.paging

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * PagingSource implementation that delegates data loading to a fetchPage() method.
 */

abstract class AbstractPagingSource<T : Any>(
        private val context: Context
) : PagingSource<Int, T>() {

    /**
     * Load size of the first, keyless load; it shifts every later offset.
     */
    private var initialKey: Int = 0

    @Suppress("TooGenericExceptionCaught")
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        return try {
            val pageIndex = params.key ?: 1
            if (params.key == null) {
                initialKey = params.loadSize;
            }
            // With an initial load of 60 and a load size of 20: key 2 starts at 60, and key 3
            // starts at 2*20 + (60-20) = 80.
            val offset: Int = if (pageIndex == 2) {
                this.initialKey
            } else {
                (pageIndex - 1 ) * params.loadSize + (this.initialKey - params.loadSize)
            }
            val data = withContext(Dispatchers.IO) {
                fetchPage(params.loadSize, offset)
            }

            // A short page ends paging. prevKey is always null, so pages load only forward.
            val nextKey = if (data.size < params.loadSize) null else pageIndex + 1
            LoadResult.Page(data, prevKey = null, nextKey = nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    protected abstract suspend fun fetchPage(limit: Int, offset: Int): List<T>
}
