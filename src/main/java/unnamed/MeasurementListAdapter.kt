/*
 * Pages TemperatureItem rows into TemperatureViewHolders and binds each one with the date format
 * last passed to setDateFormat. Row clicks are reported as item ids, and the other auto-refresher
 * callbacks do nothing.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import java.text.SimpleDateFormat

class MeasurementListAdapter(private val onItemClick: ((id: Long) -> Unit)?) :
    PagingDataAdapter<TemperatureItem, TemperatureViewHolder>(ReportItemDiffCallback()),
    GlucoseHistoryAutoRefresher.Listener {

    /**
     * Stays null until setDateFormat is called, so rows bound before then receive null.
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun onBindViewHolder(holder: TemperatureViewHolder, position: Int) {
        // getItem may return null for a position that is not yet loaded, and that row is then left
        // unbound.
        val item = getItem(position) ?: return
        holder.bind(item, dateFormat) { onItemClick?.invoke(it.id) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemperatureViewHolder {
        val binding = ItemTemperatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemperatureViewHolder(binding)
    }

    override fun onDataCleared() = Unit

    override fun setDateFormat(dateFormat: SimpleDateFormat) {
        this.dateFormat = dateFormat
    }

    override fun onDateFormatChanged(dateFormat: SimpleDateFormat) = Unit
}
