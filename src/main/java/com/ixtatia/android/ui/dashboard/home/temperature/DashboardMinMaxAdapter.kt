/*
 * Binds min/max statistic rows through ListAdapter, so submitted lists are diffed off the main
 * thread and only changed rows rebind. Each row's label comes from the item's subtype; its text is
 * the formatted value with its unit, or the empty text.
 */
package com.ixtatia.android.ui.dashboard.home.temperature

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import unnamed.GlucoseStatisticItem
import unnamed.LayoutMinMaxItemBinding
import unnamed.format

/** The day's min and max rows on a dashboard card; a missing value shows the empty text. */
class DashboardMinMaxAdapter(private val context: Context) :
    ListAdapter<GlucoseStatisticItem, DashboardMinMaxAdapter.ViewHolder>(DiffCallback) {

    class ViewHolder(val binding: LayoutMinMaxItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutMinMaxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The when needs no else branch, which Kotlin allows only when GlucoseStatisticItem is sealed
     * and these two subtypes cover it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.minMaxLabel.setText(
            when (item) {
                is GlucoseStatisticItem.MinStatistic -> R.string.txt_min
                is GlucoseStatisticItem.MaxStatistic -> R.string.txt_max
            }
        )
        /**
         * The text is format()'s output, a space, then the string for the item's unit resource. A
         * null value shows the empty text and drops the unit.
         */
        holder.binding.minMaxValue.text = item.value
            ?.let { "${it.format()} ${context.getString(item.unit)}" }
            ?: context.getString(R.string.txt_empty_measurement)
    }

    /**
     * Identity is the subtype alone: a new MinStatistic counts as the same row as the old one and
     * only rebinds if its value or unit changed. Two items of one subtype in a list would share an
     * identity.
     */
    private object DiffCallback : DiffUtil.ItemCallback<GlucoseStatisticItem>() {
        override fun areItemsTheSame(oldItem: GlucoseStatisticItem, newItem: GlucoseStatisticItem) =
            oldItem.javaClass == newItem.javaClass

        override fun areContentsTheSame(oldItem: GlucoseStatisticItem, newItem: GlucoseStatisticItem) =
            oldItem.value == newItem.value && oldItem.unit == newItem.unit
    }
}
