package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import java.text.SimpleDateFormat

class TemperatureHistoryAdapter(
    private val onDateSelected: ((Long) -> Unit)?
) : LifecycleBinder<TemperatureHistoryItem, TemperatureHistoryViewHolder>(DashboardDiffCallback()),
    GlucoseHistoryAutoRefresher.Listener{

    /**
     * Null until setDateFormat is called; rows bound before then receive a null format.
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun onBindViewHolder(holder: TemperatureHistoryViewHolder, position: Int) {
        // Positions with no item yet are skipped and left as they were.
        val item = getItem(position) ?: return
        // The click passes the item's date to the callback; with no callback, a click does
        // nothing.
        holder.bind(item, dateFormat) { onDateSelected?.invoke(it.date) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemperatureHistoryViewHolder {
        return TemperatureHistoryViewHolder(
            TemperatureHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun setDateFormat(format: SimpleDateFormat?) {
        dateFormat = format
    }

    /**
     * Format changes are handled only through setDateFormat; this callback and onDatePickerClosed
     * do nothing.
     */
    override fun onFormatChanged(f: SimpleDateFormat?) {
    }

    override fun onDatePickerClosed() {
    }
}
