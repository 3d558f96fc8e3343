// Stands in for paging-runtime's PagingDataAdapter (androidx.paging:paging-runtime, which no registry
// serves) under its own name: a RecyclerView adapter that shows PagingData through
// paging-common's PagingDataPresenter; reading an item asks the pager for more where needed, and a
// new generation's list is diffed with the callers' item callback.
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            when (event) {
                is PagingDataEvent.Refresh -> DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize() = event.previousList.dataCount
                    override fun getNewListSize() = event.newList.dataCount
                    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                        diffCallback.areItemsTheSame(event.previousList.getItem(oldPosition), event.newList.getItem(newPosition))
                    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                        diffCallback.areContentsTheSame(event.previousList.getItem(oldPosition), event.newList.getItem(newPosition))
                }).dispatchUpdatesTo(this@PagingDataAdapter)
                is PagingDataEvent.Prepend -> notifyItemRangeInserted(0, event.inserted.size)
                is PagingDataEvent.Append -> notifyItemRangeInserted(event.startIndex, event.inserted.size)
                is PagingDataEvent.DropPrepend -> notifyItemRangeRemoved(0, event.dropCount)
                is PagingDataEvent.DropAppend -> notifyItemRangeRemoved(event.startIndex, event.dropCount)
            }
        }
    }

    /** Shows this generation of data while the lifecycle lasts; a later call replaces it. */
    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        lifecycle.coroutineScope.launch { presenter.collectFrom(pagingData) }
    }

    /** Loads the data again from a new paging source. */
    fun refresh() = presenter.refresh()

    /** The item at the position, or null while it is a placeholder. */
    protected fun getItem(position: Int): T? = presenter[position]

    override fun getItemCount(): Int = presenter.size
}
