/*
 * Fills one vitals row: the title with a start icon, SpO2 with its percent unit and heart rate
 * with its bpm unit.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class VitalsViewHolder(private val binding: ItemVitalsBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: VitalsItem, emptyMeasurementText: String, spo2Percent: String, bpmText: String) {
        binding.titleView.text = item.title
        binding.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)

        // A missing SpO2 shows only the placeholder text, with no unit.
        val spo2Text = item.spo2Value?.let {
            "${NumberFormatUtils.formatInt(it)} $spo2Percent"
        } ?: emptyMeasurementText
        binding.spo2View.text = spo2Text

        // Unlike SpO2, a missing heart rate still gets the bpm unit, so it shows as the
        // placeholder followed by the unit.
        val heartRateText = item.heartRate?.toString() ?: emptyMeasurementText
        binding.bpmView.text = "$heartRateText $bpmText"
    }
}
