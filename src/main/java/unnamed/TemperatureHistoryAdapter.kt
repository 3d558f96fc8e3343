/*
 * Paged RecyclerView adapter for temperature history rows. Items come from PagingData and are
 * compared by timestamp through ItemDiffCallback. Each row is bound with the current date format
 * and a click callback. The date format arrives later through the auto-refresher listener and is
 * used only for binds that happen after it is set.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import java.text.SimpleDateFormat

class TemperatureHistoryAdapter(
    private val onDateSelected: ((Long) -> Unit)?
) : PagingDataAdapter<TemperatureHistoryItem, TemperatureHistoryViewHolder>(ItemDiffCallback),
    GlucoseHistoryAutoRefresher.Listener{

    /**
     * Null until setDateFormat is called; rows bound before then receive null.
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun onBindViewHolder(holder: TemperatureHistoryViewHolder, position: Int) {
        // getItem gives null for a placeholder that is not loaded yet; binding is then skipped and
        // the holder keeps whatever it showed before.
        val item = getItem(position) ?: return
        // A click reports the item's timestamp. When onDateSelected is null, clicks do nothing.
        holder.bind(item, dateFormat) { onDateSelected?.invoke(it.timestamp) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemperatureHistoryViewHolder {
        return TemperatureHistoryViewHolder(
            TemperatureHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun setDateFormat(format: SimpleDateFormat) {
        // Rows already on screen are not rebound here; they pick up the new format on their next
        // bind.
        dateFormat = format
    }

    /** A row is one reading, known by its time. */
    private object ItemDiffCallback : DiffUtil.ItemCallback<TemperatureHistoryItem>() {
        override fun areItemsTheSame(oldItem: TemperatureHistoryItem, newItem: TemperatureHistoryItem) =
            oldItem.timestamp == newItem.timestamp

        /**
         * Uses the item's equals, so a row with the same timestamp is redrawn only when some other
         * compared field changes.
         */
        override fun areContentsTheSame(oldItem: TemperatureHistoryItem, newItem: TemperatureHistoryItem) =
            oldItem == newItem
    }
}
