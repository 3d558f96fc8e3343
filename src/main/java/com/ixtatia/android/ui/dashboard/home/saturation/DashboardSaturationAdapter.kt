/*
 * setItems swaps the whole list and redraws every row; there is no diffing. Each bind reads the
 * item's type for its label and formats its two nullable values from string resources, falling
 * back to the shared empty text.
 */
package com.ixtatia.android.ui.dashboard.home.saturation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import unnamed.SaturationMinmaxBindingBase
import unnamed.ValueItem

/** The SpO2 card's max and min rows: SpO2 in percent and the pulse; a missing value shows the empty text. */
class DashboardSaturationAdapter(private val context: Context) :
    RecyclerView.Adapter<DashboardSaturationAdapter.ViewHolder>() {

    class ViewHolder(val binding: SaturationMinmaxBindingBase) : RecyclerView.ViewHolder(binding.root)

    private var items: List<ValueItem> = emptyList()

    /**
     * Holds the caller's list as passed; notifyDataSetChanged rebinds all rows even when only one
     * value changed.
     */
    fun setItems(items: List<ValueItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_saturation_minmax_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Read on every bind so that either value can fall back to it independently of the other.
        val empty = context.getString(R.string.txt_empty_measurement)
        with(holder.binding) {
            // Only ValueItem.Max gets the max label; any other item type is labelled min.
            highLowLabel.setText(if (item is ValueItem.Max) R.string.txt_max else R.string.txt_min)
            // Saturation and heart rate are formatted on their own, so a row may show a pulse
            // beside an empty SpO2.
            spo02Label.text = item.saturation?.let { context.getString(R.string.txt_spo2_percent, it) } ?: empty
            hrLabel.text = item.heartRate?.let { context.getString(R.string.txt_pulse_bpm, it) } ?: empty
        }
    }
}
