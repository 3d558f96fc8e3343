/*
 * Shows a single row of unit choices once a current unit is supplied through setUnit. It
 * pre-checks the matching option, and on save it reports the chosen unit to the listener.
 */
package com.ixtatia.android.ui.glucometer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.LayoutItemGlucoseUnitsBinding

class GlucoseUnitSelectionAdapter(
        val listener: OnGlucoseUnitSelected
) : RecyclerView.Adapter<GlucoseUnitSelectionAdapter.GlucoseUnitViewHolder>() {

    class GlucoseUnitViewHolder(val binding: LayoutItemGlucoseUnitsBinding): RecyclerView.ViewHolder(binding.root)
    interface OnGlucoseUnitSelected {
        fun onGlucoseUnitSelected(unit: BloodGlucoseUnit)
    }

    /**
     * Current unit; until setUnit is called, the count is 0 and nothing is drawn.
     */
    private var glucoseUnit: BloodGlucoseUnit? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlucoseUnitViewHolder {
        val binding: LayoutItemGlucoseUnitsBinding = LayoutItemGlucoseUnitsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return GlucoseUnitViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (glucoseUnit == null) 0 else 1
    }

    override fun onBindViewHolder(holder: GlucoseUnitViewHolder, position: Int) {
        // Only the button for the current unit is checked here; the other button is not touched.
        when (glucoseUnit) {
            is Millimole -> {
                holder.binding.bgUnitMmol.isChecked = true
            }
            is Milligram -> {
                holder.binding.bgUnitMg.isChecked = true
            }
            null -> {}
        }

        holder.binding.save.setOnClickListener {
            // The result comes from the mmol button's state at tap time, not from glucoseUnit:
            // checked gives Millimole, anything else gives Milligram.
            val unit: BloodGlucoseUnit = when (holder.binding.bgUnitMmol.isChecked) {
                true -> Millimole
                else -> Milligram
            }
            listener.onGlucoseUnitSelected(unit)
        }
    }

    fun setUnit(unit: BloodGlucoseUnit) {
        glucoseUnit = unit
        notifyDataSetChanged()
    }

}
