/*
 * Shows saturation measurement groups in a RecyclerView. ListAdapter diffs submitted lists with
 * MeasurementGroupDiffCallback, and each row is inflated from ItemMeasurementBinding. Binding goes
 * to SaturationHistoryViewHolder together with the shared empty text, the current date format and
 * a forwarder for the row's action. setDateFormat, from GlucoseHistoryAutoRefresher.Listener,
 * changes the format used by later binds.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixtatia.android.R
import java.text.SimpleDateFormat

class SaturationHistoryAdapter(private val context: Context, private val onItemClick: ((MeasurementGroup) -> Unit)?) :
    ListAdapter<MeasurementGroup, SaturationHistoryViewHolder>(MeasurementGroupDiffCallback()), GlucoseHistoryAutoRefresher.Listener {

    /**
     * Stays null until setDateFormat is called, and is passed to every bind as it stands.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Read from resources on first use, then reused for every bound row.
     */
    private val emptyText: String by lazy {
        context.getString(R.string.txt_empty_measurement)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaturationHistoryViewHolder {
        val binding = ItemMeasurementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SaturationHistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SaturationHistoryViewHolder, position: Int) {
        // A null item skips binding for this position.
        holder.bind(getItem(position) ?: return, emptyText, dateFormat) {
            // Clicks are dropped when no onItemClick was given.
            onItemClick?.invoke(it)
        }
    }

    override fun setDateFormat(format: SimpleDateFormat) {
        // No notify is sent here, so rows already on screen keep their old time text until they
        // are bound again.
        dateFormat = format
    }

}
