/*
 * Shows each MeasurementType in dataSet as an inflated reminder-type row, and each bind passes the
 * item and the selection callback to its holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R

class ReminderTypeAdapter(
    private val dataSet: List<MeasurementType>,
    private val currentType: String?,
    private val onReminderTypeSelected: (String) -> Unit
) : RecyclerView.Adapter<ReminderTypeViewHolder>() {
    override fun onBindViewHolder(holder: ReminderTypeViewHolder, position: Int) {
        val type = dataSet[position]
        holder.bind(type, onReminderTypeSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderTypeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // currentType is passed only when a holder is created, so recycled holders keep that same
        // value.
        return ReminderTypeViewHolder(inflater.inflate(R.layout.layout_reminder_type_item, parent, false), currentType)
    }

    override fun getItemCount() = dataSet.size
}
