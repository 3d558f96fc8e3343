/*
 * Calls onLoadMore with the next page number when a downward scroll brings the end of the list
 * within the threshold. A page is asked for only once; the next request waits until the adapter's
 * item count has grown.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager,
        private val visibleThreshold: Int = 5,
        private var currentPage: Int = 1) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0
    /**
     * Starts true, so nothing is requested until the first items arrive.
     */
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (dy <= 0) return

        val visibleItemCount = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }

        // Example: total 20, visible 8, first 7, threshold 5 gives 12 <= 12, so page 2 is
        // requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            currentPage++
            onLoadMore(currentPage)
            loading = true
        }
    }

    abstract fun onLoadMore(page: Int)
}
