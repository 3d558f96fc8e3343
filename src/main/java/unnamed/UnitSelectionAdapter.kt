/*
 * Shows one row with two radio buttons for choosing a measurement unit, or no row at all until a
 * unit is set. setUnit stores the unit and redraws the list. Binding checks the matching radio,
 * and a tap on the row reports whichever radio is checked to the listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class UnitSelectionAdapter(
    private val listener: UnitSelectionListener
) : RecyclerView.Adapter<UnitSelectionAdapter.UnitViewHolder>() {

    private var unit: MeasurementUnit? = null

    class UnitViewHolder(
        val binding: UnitSelectionItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    interface UnitSelectionListener {
        fun onUnitSelected(unit: MeasurementUnit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitViewHolder = UnitViewHolder(
        UnitSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: UnitViewHolder, position: Int) {
        // Any other MeasurementUnit type leaves both radios as they were.
        when (unit) {
            is MmolUnit -> holder.binding.mmolRadio.isChecked = true
            is MgDlUnit -> holder.binding.mgdlRadio.isChecked = true
        }
        holder.binding.container.setOnClickListener {
            // The choice is read from the radio state at tap time: mmol when its radio is checked,
            // otherwise mg/dL.
            val unit = if (holder.binding.mmolRadio.isChecked) MmolUnit else MgDlUnit
            listener.onUnitSelected(unit)
        }
    }

    override fun getItemCount(): Int = if (unit == null) 0 else 1

    fun setUnit(unit: MeasurementUnit) {
        this.unit = unit
        notifyDataSetChanged()
    }
}
