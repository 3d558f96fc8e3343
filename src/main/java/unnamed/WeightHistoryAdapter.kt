/*
 * Shows a list of WeightListItem rows in a RecyclerView and lets at most one row, tracked by id in
 * selectedId, be expanded at a time. Tapping a row's container toggles selectedId and redraws
 * every row, so onBindViewHolder either updates or collapses each holder. When an expanded row
 * reports a chosen cell through onBmcItemSelected, the adapter stores that cell type, shows or
 * hides the info button, and sends the holder a ChartRangePayload. The info callback later
 * receives whichever cell type was stored last.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixtatia.android.ui.dashboard.weight.formatters.FormattersRegistry
import com.ixtatia.android.utils.SingleEvent
import java.text.SimpleDateFormat

class WeightHistoryAdapter(
    context: Context,
    private val readOnly: Boolean,
    private val singleEvent: SingleEvent,
    private val weightDeleteListener: (position: Int, id: Long) -> Unit,
    private val measurementClickListener: ((position: Int, id: Long) -> Unit)?,
    private val noteClickListener: (position: Int, id: Long) -> Unit,
    private val photoPreviewListener: (uri: Uri) -> Unit,
    private val deleteNoteListener: (position: Int, id: Long) -> Unit,
    private val infoClickListener: (view: View, cellType: CellType) -> Unit,
    private val showInfoButtonPredicate: (cellType: CellType) -> Boolean
) :
    ListAdapter<WeightListItem, WeightHistoryViewHolder>(WeightDiffCallback()), GlucoseHistoryAutoRefresher.Listener, BmcItemSelectedListener {

    // Id of the expanded item; -1 means none is expanded
    private var selectedId: Long = -1L
    /**
     * Stays null until setDateFormat is called, and is passed to bind as it is.
     */
    private var dateFormat: SimpleDateFormat? = null
    private val cellFormatterFactory = CellFormatterFactory()
    private val formattersRegistry = FormattersRegistry(context)
    /**
     * Holds the last cell type chosen on an expanded row; it starts at Default and is not reset
     * when the selection changes.
     */
    private var selectedCellType: CellType = CellType.Default

    override fun getItemCount(): Int = currentList.size

    /**
     * Row ids come from the item itself, so they follow a row when it moves to another position.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun onBindViewHolder(holder: WeightHistoryViewHolder, position: Int) {
        val item = getItem(position)

        // The listener is set again on every bind so that it captures the item now shown at this
        // position.
        holder.weightHistoryItemBinding.itemContainer.setOnClickListener {
            toggleSelection(item, it)
        }

        if (selectedId == item.id) {
            holder.update(item)
        } else {
            holder.collapse()
        }
        // The info lambda reads selectedCellType when it is clicked, not when the row is bound, so
        // it reports the latest cell choice.
        holder.bind(
            getItem(position), dateFormat, selectedId == item.id, singleEvent, this,
            weightDeleteListener,
            measurementClickListener,
            noteClickListener,
            photoPreviewListener,
            deleteNoteListener,
            onInfoClicked = {
                infoClickListener.invoke(it, selectedCellType)
            }
        )
    }

    fun onDateFormatChanged(format: SimpleDateFormat) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeightHistoryViewHolder {
        val binding =
            WeightHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WeightHistoryViewHolder(binding, cellFormatterFactory, formattersRegistry, readOnly)
    }

    /**
     * Sets the selection only when nothing is expanded, so an existing choice wins: with
     * selectedId 5, initSelection(9) leaves 5.
     */
    fun initSelection(id: Long) {
        if (selectedId == -1L) {
            selectedId = id
        }
    }

    override fun setDateFormat(format: SimpleDateFormat) {
        dateFormat = format
    }

    fun onPause() {

    }

    override fun onBmcItemSelected(
        weightHolder: WeightHistoryViewHolder,
        listItem: WeightListItem,
        cellType: CellType,
        currentValue: Double,
        additionalData: MeasurementContext?
    ) {
        // Cell choices are ignored while no row is expanded, that is while selectedId is -1.
        if (selectedId >= 0) {
            selectedCellType = cellType

            weightHolder.setInfoVisible(showInfoButtonPredicate.invoke(cellType))

            weightHolder.bindPayload(
                ChartRangePayload(
                    currentValue, cellFormatterFactory.create(cellType, additionalData),
                    formattersRegistry.createFormatter(cellType)
                )
            )
        }
    }

    /**
     * Tapping the expanded row collapses it, and tapping any other row moves the selection: with 3
     * selected, tapping 7 selects 7. A full refresh redraws both the old row and the new row.
     */
    private fun toggleSelection(listItem: WeightListItem, view: View) {

        if (selectedId == listItem.id) {
            selectedId = -1L
            notifyDataSetChanged()
        } else {
            selectedId = listItem.id
            notifyDataSetChanged()
        }
    }

    /**
     * DiffUtil treats rows with the same id as one item and redraws a row only when
     * WeightListItem's equals reports a change.
     */
    private class WeightDiffCallback : DiffUtil.ItemCallback<WeightListItem>() {

        override fun areItemsTheSame(oldItem: WeightListItem, newItem: WeightListItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: WeightListItem,
            newItem: WeightListItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
